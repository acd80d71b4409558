/*
 * A user-built category folder in favourites or the private space, holding FileItem children in
 * insertion order. parse rebuilds the children from the stored "paths" array through
 * AppDataService, and getExtras writes them back in the same order. validate drops entries whose
 * files are no longer on disk. getName, getInfo and getIconDrawable return the title, summary and
 * icon, which are set only through the setters.
 */
package com.elvalio.filemanager.category;

import android.graphics.drawable.Drawable;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryItem;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import obnerel.li.common.data.DataItem;
import obnerel.li.framework.base.DataEntity;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.JsonUtils;

/**
 * 收藏或私密里的一个分类（图片、音频……）：用户放进来的文件，存成 {"paths":[...]}。
 */
public class FileCategoryImpl extends FileItemImpl implements DirectoryItem, FolderItem, DataItem, DataEntity {
    private final List<FileItem> children = new ArrayList<>();
    private String title;
    private String summary;
    private Drawable icon;

    public FileCategoryImpl() {
        // path is set from a string resource, not from a location on disk.
        path = ServiceLocator.getContext().getString(R.string.du);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * 去掉已不在磁盘上的文件。
     */
    public void validate() {
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (!FileUtils.exists(children.get(i).getPath())) {
                children.remove(i);
            }
        }
    }

    public long getFileCount() {
        return children.size();
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getInfo() {
        return summary;
    }

    @Override
    public Drawable getIconDrawable() {
        return icon;
    }

    @Override
    public void add(FileItem item) {
        // Skips an item equal to one already held, so adding the same item twice keeps one entry.
        if (!children.contains(item)) {
            children.add(item);
        }
    }

    @Override
    public void remove(FileItem item) {
        children.remove(item);
    }

    @Override
    public boolean contains(FileItem item) {
        return children.contains(item);
    }

    @Override
    public List<FileItem> getChildren() {
        // Returns the live list, so a caller that changes it changes this category.
        return children;
    }

    @Override
    public void parse(JSONObject json) {
        JSONArray paths = json.optJSONArray("paths");
        AppDataService service = ServiceLocator.getInstance().getService(AppDataService.class);
        // A missing "paths" array adds nothing; parsed paths are appended after any children
        // already present.
        for (int i = 0; paths != null && i < paths.length(); i++) {
            children.add(service.createFileItem(paths.optString(i)));
        }
    }

    @Override
    public JSONObject getExtras() {
        JSONArray paths = new JSONArray();
        for (FileItem item : children) {
            paths.put(item.getPath());
        }
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "paths", paths);
        return json;
    }
}
