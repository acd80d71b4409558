/*
 * Adds nothing to OutResultActivity; the scene gets the shared result page.
 */
package com.elvalio.filemanager.main.out.page;

public class CoolActivity extends OutResultActivity {
}
