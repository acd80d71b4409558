/*
 * Adds nothing of its own; all its behaviour comes from OutResultActivity.
 */
package com.elvalio.filemanager.main.out.page;

public class BatteryActivity extends OutResultActivity {
}
