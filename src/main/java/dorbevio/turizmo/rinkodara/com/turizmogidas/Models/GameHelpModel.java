/*
 * Holds the optional help for one game task: a text, a photo resource id that is turned into a
 * MediaModel on first request, and a point-of-interest id, all taken from one task row.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

public class GameHelpModel {

	private String helpText;
	private Integer helpPhotoResID = -1;
	private MediaModel helpPhotoMedia;
	private Boolean helpShowFullPhoto;
	private int helpPoiId;

	GameHelpModel(String text, int photoResID, int poiId) {
		helpText = text;
		helpPhotoResID = photoResID;
		helpPoiId = poiId;
	}

	/**
	 * True when at least one help source exists; ids of zero or below count as absent, so empty
	 * text with both ids at 0 gives false.
	 */
	public boolean isAnyHelp() {
		return !Utils.isEmpty(helpText)
				|| helpPhotoResID > 0
				|| helpPoiId > 0;
	}


	public int getPoiId() {
		return helpPoiId;
	}

	public MediaModel getPhotoMedia() {
		if (helpPhotoMedia == null && helpPhotoResID > 0) {
			helpPhotoMedia = MediaModel.byId(helpPhotoResID);
		}
		return helpPhotoMedia;
	}


	public Boolean getHelpShowFullPhoto() {
		return helpShowFullPhoto;
	}

	public void setHelpShowFullPhoto(Boolean helpFullPhoto) {
		this.helpShowFullPhoto = helpFullPhoto;
	}


	public String getText() {
		return helpText;
	}

	public int getPhotoResId() {
		return helpPhotoResID;
	}


}
