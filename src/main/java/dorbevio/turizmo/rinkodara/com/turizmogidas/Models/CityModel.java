/*
 * A city row from CityDao: its id, its name and its photo's media id, which is resolved to a
 * MediaModel only on first request.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

public class CityModel {

    private final int id;
    private final String name;
    private final int photoResId;
    private MediaModel photoMedia;

    public CityModel(int id, String name, int photoResId) {
        this.id = id;
        this.name = name;
        this.photoResId = photoResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Looked up once; null when the city has no photo. */
    public MediaModel getPhotoMedia() {
        // An id of 0 or below skips the query; a lookup that finds no rows leaves the field null
        // and runs again on the next call.
        if (photoMedia == null && photoResId > 0) {
            photoMedia = MediaModel.byId(photoResId);
        }
        return photoMedia;
    }
}
