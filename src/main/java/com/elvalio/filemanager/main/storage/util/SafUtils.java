/*
 * Maps storage volume paths to Storage Access Framework tree URIs that the user has granted.
 * openDocumentTree launches the tree picker. saveTreeUriIfMatching accepts only a volume-root
 * tree, matches its display name against the storage paths, stores volume path to URI string in
 * the sp_saf.dat preferences and persists read and write permission. getDocumentFileByPath reads
 * that mapping back for a file path's volume and walks its relative segments with findFile to
 * reach the DocumentFile.
 */
package com.elvalio.filemanager.main.storage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import obnerel.li.util.EncodeUtils;
import obnerel.li.utils.AppUtils;
import obnerel.li.utils.StorageUtils;

public class SafUtils {
    public static void openDocumentTree(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Exceptions, such as no activity handling the intent, are swallowed, so the picker
            // may silently not appear. The chosen tree comes back to the activity's
            // onActivityResult under request code 0x6000.
            activity.startActivityForResult(intent, 0x6000);
        } catch (Exception ignored) {
        }
    }

    private static void grantTreeUriPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        context.grantUriPermission(AppUtils.getPackageName(context), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static void takePersistableUriPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static void persistTreeUriPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        // Grants to the app's own package first, then takes the persistable grant so access to the
        // tree remains after restarts.
        grantTreeUriPermission(context, uri);
        takePersistableUriPermission(context, uri);
    }

    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        if (context != null && treeUri != null) {
            return DocumentFile.fromTreeUri(context, treeUri);
        }

        return null;
    }

    public static DocumentFile getDocumentFileByPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        String[] volumes = StorageUtils.getStoragePaths(context);

        if (volumes == null) {
            return null;
        }

        String volume = null;
        String relativePath = null;
        // The first volume that is a prefix of path wins. The relative part skips the separator
        // after the volume, so /storage/sdcard1/DCIM/a with volume /storage/sdcard1 gives DCIM/a.
        // A path equal to the volume leaves relativePath null and returns the tree root.
        for (String vol : volumes) {
            if (!TextUtils.isEmpty(vol) && path.startsWith(vol)) {
                volume = vol;

                int volumeLen = vol.length();
                int pathLen = path.length();
                if (pathLen > volumeLen) {
                    relativePath = path.substring(volumeLen + 1);
                }
                break;
            }
        }

        // Both are empty only when no volume matched, since a match always sets volume.
        if (TextUtils.isEmpty(volume) && TextUtils.isEmpty(relativePath)) {
            return null;
        }

        DocumentFile file = getSavedTreeFile(context, volume);
        if (file == null) {
            return null;
        }

        if (TextUtils.isEmpty(relativePath)) {
            return file;
        }

        // Each segment is looked up with findFile one level at a time; a missing segment ends the
        // walk and null is returned.
        String[] childNames = relativePath.split("\\/");

        for (String child : childNames) {
            file = file.findFile(child);

            if (file == null) {
                break;
            }
        }

        return file;
    }

    public static boolean saveTreeUriIfMatching(Context context, Uri treeUri) {
        if (context == null || treeUri == null) {
            return false;
        }

        // Only a whole-volume grant can be mapped to a volume path; subfolder trees are rejected
        // here.
        if (!isRootTreeUri(context, treeUri)) {
            return false;
        }

        DocumentFile dir = DocumentFile.fromTreeUri(context, treeUri);

        if (dir == null) {
            return false;
        }

        String name = dir.getName();

        if (TextUtils.isEmpty(name)) {
            return false;
        }

        String[] volumes = StorageUtils.getStoragePaths(context);

        if (volumes == null) {
            return false;
        }

        // The first non-empty storage path containing the tree's display name is taken as its
        // volume. The mapping is saved and the permission persisted before returning true.
        for (String path : volumes) {
            if (!TextUtils.isEmpty(path) && path.contains(name)) {
                saveTreeUri(context, path, treeUri);
                persistTreeUriPermission(context, treeUri);
                return true;
            }
        }

        return false;
    }

    // A volume root tree URI ends with the ':' separator and contains it only once
    private static boolean isRootTreeUri(Context context, Uri treeUri) {
        if (context == null || treeUri == null) {
            return false;
        }

        String path = treeUri.toString();

        return path.endsWith(EncodeUtils.encode(":")) && path.indexOf(EncodeUtils.encode(":")) == path.lastIndexOf(EncodeUtils.encode(":"));
    }

    private static DocumentFile getSavedTreeFile(Context context, String volume) {
        if (context == null || TextUtils.isEmpty(volume)) {
            return null;
        }

        // Volume paths are the keys and tree URI strings the values, in the same sp_saf.dat file
        // written by saveTreeUri; a volume never saved yields null.
        SharedPreferences preferences = context.getSharedPreferences("sp_saf.dat", Context.MODE_PRIVATE);
        String uriStr = preferences.getString(volume, null);

        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }

        return fromTreeUri(context, Uri.parse(uriStr));
    }

    private static boolean saveTreeUri(Context context, String volume, Uri uri) {
        if (context == null || TextUtils.isEmpty(volume) || uri == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("sp_saf.dat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(volume, uri.toString());
        // apply writes asynchronously, so true is returned without waiting for the disk write.
        editor.apply();
        return true;
    }
}
