/*
 * Hosts a file list, a hidden navigation view and a slide-in toolbar, and runs a two-level state
 * machine over them. At type 4097 a tap picks a top-level entry and reports it; at type 4098 taps
 * record a starting path, enter folders or open files. Check-box changes switch displayType, which
 * slides the toolbar in or out. The toolbar's one action removes checked items from a category in
 * the shared AppDataService and asks the listener to reload. handleBack walks these states
 * backwards, and toolbar items are only set by setDIYType.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryItem;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.main.storage.animation.core.Animation;
import com.elvalio.filemanager.main.storage.animation.core.AnimationSet;
import com.elvalio.filemanager.main.storage.animation.core.ObjectAnimation;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.view.XThreeStateCheckBox;

public class FileManagerDIYView extends FrameLayout {
    /**
     * Callbacks the host implements to load content: onDirectoryChosen when a top-level entry is
     * picked, onItemChosen when a folder is entered or reached by navigateUp, and onRefresh when
     * the current list should be reloaded.
     */
    public interface NavigationListener {
        void onRefresh();

        void onItemChosen(FileItem fileItem);

        void onDirectoryChosen(DirectoryItem directoryItem);
    }

    private NavigationListener listener = null;

    private Context context = null;
    private FileManagerNavigationView navigationView = null;
    private FileManagerListView listView = null;
    private FileManagerToolbarView toolbarView = null;

    /**
     * Top-level entry last tapped while type was 4097; returned by getDirectory and not cleared
     * when type returns to 4097.
     */
    private DirectoryItem directory = null;
    /**
     * Path of the first item tapped after picking an entry; handleBack compares currentPath with
     * it to tell when it has climbed back to the start.
     */
    private String originPath;
    private String currentPath;

    /**
     * Set when a back press only cleared checks, so the next back press first restores displayType
     * 4097.
     */
    private boolean pendingDisplayReset;
    /**
     * True from picking an entry until the first tap inside it, so only that tap sets originPath.
     */
    private boolean awaitingOrigin;
    /**
     * Two-press guard at the origin: one back press there refreshes and arms it, the next one
     * returns to type 4097.
     */
    private boolean exitArmed;
    private int diyType;
    private int type;
    private int displayType;

    public FileManagerDIYView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.diyType = 4097;

        this.awaitingOrigin = false;
        this.type = 4097;
        this.displayType = 4097;

        this.pendingDisplayReset = false;
        this.exitArmed = false;

        // context is stored before initViews because inflation reads it.
        this.context = context;
        initViews();
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout itself, so the findViewById calls below find the inflated
        // children.
        inflater.inflate(R.layout.dj, this);

        navigationView = (FileManagerNavigationView) findViewById(R.id.es);
        // Hidden, but it still receives each entered folder and is queried by navigateUp.
        navigationView.setVisibility(GONE);

        listView = (FileManagerListView) findViewById(R.id.eq);
        listView.setListener(new FileManagerListView.ItemListener() {
            @Override
            public void onItemClicked(int position, FileItem item) {
                if (item == null) {
                    return;
                }

                // The item is cast to DirectoryItem here, so only DirectoryItem entries may be
                // tapped in this mode. Moving to type 4098 makes the list show its check boxes.
                if (4097 == type) {
                    awaitingOrigin = true;
                    exitArmed = true;
                    setType(4098);
                    DirectoryItem directoryItem = (DirectoryItem) item;
                    directory = directoryItem;
                    if (listener != null) {
                        listener.onDirectoryChosen(directoryItem);
                    }
                } else if (4098 == type) {
                    // Only the first tap after an entry is picked fixes originPath; later taps
                    // only move currentPath.
                    if (awaitingOrigin) {
                        originPath = item.getPath();
                        awaitingOrigin = false;
                    }
                    // Any tap inside disarms the exit, so the next back press at the origin
                    // refreshes before it can leave.
                    exitArmed = false;
                    currentPath = item.getPath();
                    // Folders are pushed onto the navigation view and reported for loading; other
                    // files are opened in place, though currentPath is still updated.
                    if (item.isDirectory()) {
                        navigationView.addDirectoryItem(item);
                        if (listener != null) {
                            listener.onItemChosen(item);
                        }
                    } else {
                        item.open();
                    }
                }
            }

            @Override
            public void onItemChecked(int position, FileItem item, boolean checked) {
                // Uses the total check count, so the toolbar appears with the first check and
                // hides only after the last is cleared. For example, checking two rows and then
                // unchecking one keeps displayType 4098.
                if (listView.getCheckedItemCount() > 0) {
                    if (4097 == displayType) {
                        setDisplayType(4098);
                    }
                } else {
                    if (4098 == displayType) {
                        setDisplayType(4097);
                    }
                }
            }
        });

        toolbarView = (FileManagerToolbarView) findViewById(R.id.et);
        toolbarView.setListener(new FileManagerToolbarView.OnToolbarItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Both ids trigger the same removal; removeCheckedFromCategory picks the category
                // from diyType.
                switch (id) {
                    case 12289:
                    case 12290:
                        removeCheckedFromCategory();
                        break;
                    default:
                        break;
                }
            }
        });
        // INVISIBLE rather than GONE keeps the toolbar laid out, so getHeight gives a real offset
        // for the slide animations.
        toolbarView.setVisibility(INVISIBLE);

        // Starts at type 4097, which puts the list in the state where row check boxes are hidden.
        setType(4097);
    }

    /**
     * Pops one level and reports the new current folder; if the navigation view then has no item,
     * nothing else changes and the listener is not called.
     */
    public void navigateUp() {
        navigationView.navigateUp();
        FileItem fileItem = navigationView.getFileItem();
        if (fileItem == null) {
            return;
        }

        currentPath = fileItem.getPath();
        if (listener != null) {
            listener.onItemChosen(fileItem);
        }
    }

    /**
     * Returns true only at type 4097 with nothing checked, or when leaving displayType 4098; false
     * means the press was handled here. A press with checked rows only clears them and defers the
     * display reset to the next press.
     */
    public boolean handleBack() {
        List<FileItem> checked = listView.getListCheckedItem();
        if (checked.size() > 0) {
            listView.setAllListChecked(false);
            pendingDisplayReset = true;
            return false;
        }

        if (pendingDisplayReset) {
            setDisplayType(4097);
            pendingDisplayReset = false;
        }

        if (4097 == displayType) {
            if (4097 == type) {
                return true;
            } else if (4098 == type) {
                String origin = originPath;
                // Example: originPath and currentPath both "/a" with exitArmed false: the first
                // press refreshes and arms; the second returns to type 4097 and refreshes again.
                if (origin != null && origin.equals(currentPath)) {
                    if (!exitArmed) {
                        if (listener != null) {
                            listener.onRefresh();
                            exitArmed = true;
                        }
                    } else {
                        exitArmed = false;
                        setType(4097);
                        notifyRefresh();
                    }
                } else {
                    // If no tap has ever set originPath, back returns straight to type 4097;
                    // otherwise it climbs one folder.
                    if (originPath == null) {
                        setType(4097);
                        notifyRefresh();
                    } else {
                        navigateUp();
                    }
                }
            }
        } else if (4098 == displayType) {
            setDisplayType(4097);
            return true;
        }

        return false;
    }

    public DirectoryItem getDirectory() {
        return directory;
    }

    /**
     * Picks the single toolbar item: 4097 gives 12289, 4098 gives 12290, and any other value
     * leaves the toolbar empty. The same value selects the category in removeCheckedFromCategory.
     */
    public void setDIYType(int type) {
        diyType = type;
        List<Integer> list = new ArrayList<>();
        if (4097 == diyType) {
            list.add(12289);
        } else if (4098 == diyType) {
            list.add(12290);
        }
        toolbarView.setToolbarItem(list);
    }

    public int getType() {
        return type;
    }

    /**
     * The list gets the opposite code: view type 4097 sets list type 4098, where rows hide their
     * check boxes, and view type 4098 shows them.
     */
    private void setType(int t) {
        type = t;
        if (4097 == type) {
            listView.setType(4098);
        } else if (4098 == type) {
            listView.setType(4097);
        }
    }

    /**
     * Returning to 4097 also unchecks every row before the toolbar slides away; 4098 only slides
     * it in.
     */
    private void setDisplayType(int t) {
        displayType = t;
        if (4097 == displayType) {
            listView.setAllItemCheckBoxType(XThreeStateCheckBox.STATE_UNCHECKED);
            hideToolbar();
        } else if (4098 == displayType) {
            showToolbar();
        }
    }

    /**
     * A null list is ignored, so the rows already shown stay.
     */
    public void setListItem(List<FileItem> fileInfoList) {
        if (fileInfoList == null) {
            return;
        }
        listView.setItemList(fileInfoList);
    }

    private void showToolbar() {
        // Slides the toolbar up from one toolbar height below its place to translationY 0, making
        // it visible as soon as the animation starts.
        AnimationSet set = new AnimationSet();
        set.addListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toolbarView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationCancel(Animation animation) {
            }
        });

        ObjectAnimation animFromBottomToMiddle =
                ObjectAnimation.ofFloat(toolbarView,
                        "translationY", new float[]{toolbarView.getHeight(), 0.0F});
        animFromBottomToMiddle.setInterpolator(new DecelerateInterpolator());
        set.playTogether(new Animation[]{animFromBottomToMiddle});
        set.start();
    }

    /**
     * Slides the toolbar down by its own height and sets it INVISIBLE only when the animation
     * ends, so the slide stays visible.
     */
    private void hideToolbar() {
        AnimationSet set = new AnimationSet();
        set.addListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbarView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animation animation) {

            }
        });

        ObjectAnimation animFromMiddleToBottom =
                ObjectAnimation.ofFloat(toolbarView,
                        "translationY", new float[]{0.0F, toolbarView.getHeight()});
        animFromMiddleToBottom.setInterpolator(new DecelerateInterpolator());
        set.playTogether(new Animation[]{animFromMiddleToBottom});
        set.start();
    }

    /**
     * Removes each checked, non-null item from category 8193 or 8194 by diyType, then asks for a
     * reload and returns to displayType 4097, which also unchecks all rows. With any other diyType
     * nothing is removed, but the refresh still happens.
     */
    private void removeCheckedFromCategory() {
        List<FileItem> fileItemList = listView.getListCheckedItem();
        if (fileItemList == null) {
            return;
        }

        AppDataService service = ServiceLocator.getInstance().getService(AppDataService.class);
        int count = fileItemList.size();
        for (int i = 0; i < count; i++) {
            FileItem fileItem = fileItemList.get(i);
            if (fileItem == null) {
                continue;
            }

            if (4097 == diyType) {
                service.removeFromCategory(8193, fileItem);
            } else if (4098 == diyType) {
                service.removeFromCategory(8194, fileItem);
            }
        }

        notifyRefresh();
        setDisplayType(4097);
    }

    private void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
