/*
 * A point of interest: its id, its name and its audio's media id, loaded from the database on
 * first use and then cached. As a MyObject it reports that audio as its only owned media.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest with its audio guide.
 */
public class PoiModel2 extends MyObject {

    private final int id;
    private final String name;
    private final int audioResId;
    private MediaModel audioMedia;

    public PoiModel2(int id, String name, int audioResId) {
        this.id = id;
        this.name = name;
        this.audioResId = audioResId;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Looked up once; null when the POI has no audio. */
    public MediaModel getAudioMedia() {
        if (audioMedia == null && audioResId > 0) {
            audioMedia = MediaModel.byId(audioResId);
        }
        return audioMedia;
    }

    @Override
    public List<MediaModel> getBelongingMedia() {
        List<MediaModel> media = new ArrayList<>();
        // When there is no audio the list is returned empty rather than null, so getAllMedia
        // callers can iterate over it without a check.
        if (getAudioMedia() != null) {
            media.add(getAudioMedia());
        }
        return media;
    }
}
