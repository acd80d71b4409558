/*
 * Empty subclass, so this scene shows the same page as OutResultActivity.
 */
package com.elvalio.filemanager.main.out.page;

public class CleanerActivity extends OutResultActivity {
}
