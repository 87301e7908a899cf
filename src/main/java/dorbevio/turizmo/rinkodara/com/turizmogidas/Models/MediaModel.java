package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import android.database.Cursor;

import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A media entry (photo or audio) with its files, one per language.
 */
public class MediaModel extends MyObject {

    private final int id;
    private final List<MediaFileModel> files;

    private MediaModel(int id, List<MediaFileModel> files) {
        this.id = id;
        this.files = files;
    }

    /** Returns null when no media row has this id. */
    public static MediaModel byId(int id) {
        List<MediaFileModel> files = new ArrayList<>();
        Cursor cur = DbHelper.getDb().query(DbHelper.T_MEDIA, new String[]{DbHelper.media_lang, DbHelper.media_url},
                DbHelper.media_media_id + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cur.moveToNext()) {
                files.add(new MediaFileModel(cur.getString(0), cur.getString(1)));
            }
        } finally {
            cur.close();
        }
        return files.isEmpty() ? null : new MediaModel(id, files);
    }

    @Override
    public int getId() {
        return id;
    }

    /** The URL of the first file, whatever its language. */
    public String getAnyUrl() {
        return files.get(0).getUrl();
    }

    /** The file for this language, or null when there is none. */
    public MediaFileModel getFile(String lang) {
        for (MediaFileModel file : files) {
            if (lang.equals(file.getLang())) {
                return file;
            }
        }
        return null;
    }

    @Override
    public List<MediaModel> getBelongingMedia() {
        return Collections.singletonList(this);
    }
}
