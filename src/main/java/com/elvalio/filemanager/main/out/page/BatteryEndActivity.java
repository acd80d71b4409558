/*
 * Scene page that takes its layout, ad containers and close handling from OutResultActivity.
 */
package com.elvalio.filemanager.main.out.page;

public class BatteryEndActivity extends OutResultActivity {
}
