package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

/**
 * One file of a media entry: its URL, for one language or, with lang null, for any.
 */
public class MediaFileModel {

    private final String lang;
    private final String url;

    MediaFileModel(String lang, String url) {
        this.lang = lang;
        this.url = url;
    }

    public String getLang() {
        return lang;
    }

    public String getUrl() {
        return url;
    }
}
