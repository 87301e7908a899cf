package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import java.util.List;

/**
 * A stored object with an id and media of its own.
 */
public abstract class MyObject {

    public abstract int getId();

    /** The media this object owns. */
    public abstract List<MediaModel> getBelongingMedia();

    /** The media this object owns and the media of the objects it refers to. */
    public List<MediaModel> getAllMedia() {
        return getBelongingMedia();
    }
}
