/*
 * Represents one task of a game, filled from a game_tasks row by setLoadResults using the column
 * positions fixed in selectColumns. Besides plain fields it builds a GameHelpModel from the help
 * columns, up to four answer options, and, for photo answers, the MediaModel of each option.
 * Photo, audio and help media are looked up from their resource ids on first request.
 * getBelongingMedia and getAllMedia gather them so GameModel can list a game's media.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import android.database.Cursor;
import android.util.Log;

import com.mapbox.mapboxsdk.geometry.LatLng;

import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.PoiDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameQuestionModel extends MyObject {

	private static String TAG = "GameQuestionModel";

	private Integer taskID;
	private Integer gameID;
	private Integer orderNr;
	private String type;
	private String text;
	private Double lat;
	private Double lng;
	private Boolean showFinishedTrack;
	private Boolean showTaskTrack;
	private Boolean showTaskMarker;
	private Boolean showLeftTaskDistance;
	private String track;
	private Integer radius;
	private String questionType;
	private MediaModel photoMedia;
	private Boolean showFullPhoto;
	private MediaModel audioMedia;
	private String answerType;
	private ArrayList<String> options;
	private ArrayList<Integer> photoOptions;
	private Integer correctOption;
	private String correctQrValue;
	private String appendixText;
	/**
	 * Built from lat and lng on first request and then kept, so later coordinate changes do not
	 * reach it.
	 */
	private LatLng mapboxDestinationLatLng = null;
	private GameHelpModel helpModel;
	/**
	 * Starts empty so getBelongingMedia can add it for tasks whose options are not photos;
	 * photoOptions stays null in that case.
	 */
	private ArrayList<MediaModel> photoOptionsMedia = new ArrayList<>();


	static String selectTables = DbHelper.T_GAME_TASKS;
	/**
	 * setLoadResults reads these by index: 0 to 23 are single fields, and the four option columns
	 * sit at 24 to 27, named by adding the suffixes 0 to 3.
	 */
	static String[] selectColumns = new String[] {
			DbHelper.game_tasks_task_id,
			DbHelper.game_tasks_game_id,
			DbHelper.game_tasks_order_nr,
			DbHelper.game_tasks_type,
			DbHelper.game_tasks_text,
			DbHelper.game_tasks_lat,
			DbHelper.game_tasks_lng,
			DbHelper.game_tasks_show_finished_track,
			DbHelper.game_tasks_show_task_track,
			DbHelper.game_tasks_show_task_marker,
			DbHelper.game_tasks_show_left_task_distance,
			DbHelper.game_tasks_track,
			DbHelper.game_tasks_radius,
			DbHelper.game_tasks_question_type,
			DbHelper.game_tasks_photo_res_id,
			DbHelper.game_tasks_show_full_photo,
			DbHelper.game_tasks_audio_res_id,
			DbHelper.game_tasks_answer_type,
			DbHelper.game_tasks_correct_option,
			DbHelper.game_tasks_correct_qr_value,
			DbHelper.game_tasks_appendix_text,
			DbHelper.game_tasks_help_text,
			DbHelper.game_tasks_help_photo_res_id,
			DbHelper.game_tasks_help_poi_id,
			DbHelper.game_tasks_option + 0,
			DbHelper.game_tasks_option + 1,
			DbHelper.game_tasks_option + 2,
			DbHelper.game_tasks_option + 3
	};


	public static String QUESTION_ID = "question_id";
	
	/**
	 * The type decides whether options are read at all: a task of type "route" gets no options
	 * list and keeps null.
	 */
	public static String TYPE_NAVIGATION = "route";
	public static String TYPE_QUIZ = "quiz";
	
	public static String QUESTION_TYPE_TEXT = "text";
	public static String QUESTION_TYPE_PHOTO = "fototext";
	public static String QUESTION_TYPE_AUDIO = "audio";
	
	public static String ANSWER_TYPE_TEXT = "text";
	/**
	 * Only this value makes setOptions parse the options as photo resource ids.
	 */
	public static String ANSWER_TYPE_PHOTO = "foto";
	public static String ANSWER_TYPE_QR = "qr";
	/**
	 * Ids below 1 mean no media; -1 is the value before a row is loaded.
	 */
	private Integer audioResID = -1;
	private Integer photoResID = -1;


	GameQuestionModel() {
	}





	public ArrayList<Integer> getPhotoOptions() {
		return photoOptions;
	}

	public void setPhotoOptions(ArrayList<Integer> photoOptions) {
		this.photoOptions = photoOptions;
	}

	public ArrayList<MediaModel> getPhotoOptionsMedia() {
		return photoOptionsMedia;
	}

	public void setPhotoOptionsMedia(ArrayList<MediaModel> photoOptionsMedia) {
		this.photoOptionsMedia = photoOptionsMedia;
	}



	public void setLoadResults(Cursor cur) {
		// Every step is inside one catch: if a read or parse throws, the fields set before it are
		// kept, the rest keep their defaults, and the error is only logged.
		try {
			this.setTaskID(cur.getInt(0));
			this.setGameID(cur.getInt(1));
			this.setOrderNr(cur.getInt(2));
			this.setType(cur.getString(3));
			this.setText(cur.getString(4));
			this.setLat(cur.getDouble(5));
			this.setLon(cur.getDouble(6));
			// Flag columns are stored as integers, and any positive value counts as true.
			this.setShowFinishedTrack(cur.getInt(7) > 0);
			this.setShowTaskTrack(cur.getInt(8) > 0);
			this.setShowTaskMarker(cur.getInt(9) > 0);
			this.setShowLeftTaskDistance(cur.getInt(10) > 0);
			this.setTrack(cur.getString(11));
			this.setRadius(cur.getInt(12));
			this.setQuestionType(cur.getString(13));
			this.setPhotoResID(cur.getInt(14));
			this.setShowFullPhoto(cur.getInt(15) > 0);
			this.setAudioResID(cur.getInt(16));
			// The answer type has to be set before setOptions runs below, because setOptions
			// checks it to decide whether to build photo options.
			this.setAnswerType(cur.getString(17));
			this.setCorrectOption(cur.getInt(18));
			this.setCorrectQrValue(cur.getString(19));
			this.setAppendixText(cur.getString(20));
			// Help text, help photo id and help point-of-interest id come from columns 21 to 23.
			this.helpModel = new GameHelpModel(cur.getString(21), cur.getInt(22), cur.getInt(23));

			if (!getType().equals(TYPE_NAVIGATION)) {
				ArrayList<String> options = new ArrayList<>();
				for (int i=0;i<4;++i) {
					// Blank option columns are skipped and the rest move up: with columns "A", "",
					// "C", "" the list is ["A", "C"], so "C" sits at index 1.
					if (Utils.isEmpty(cur.getString(24 + i))) {
						continue;
					}
					options.add(cur.getString(24 + i));
				}
				this.setOptions(options);
			}

		} catch (Exception e) {
			Log.d(TAG, "ERROR setting up query results from cursor");
			e.printStackTrace();
		}
	}
	
	
	//Getters & Setters

	public Integer getTaskID() {
		return this.taskID;
	}
    
	public void setTaskID(Integer taskID) {
		this.taskID = taskID;
	}

	public Integer getGameID() {
		return this.gameID;
	}
    
	public void setGameID(Integer gameID) {
		this.gameID = gameID;
	}
	
	
	public Integer getOrderNr() {
		return this.orderNr;
	}
	
	public void setOrderNr(Integer orderNr) {
		this.orderNr = orderNr;
	}


	public String getType() {
		return this.type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	
	public String getText() {
		return this.text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	
	public Double getLat() {
		return this.lat;
	}
	
	public void setLat(Double lat) {
		this.lat = lat;
	}
	
	
	public Double getLon() {
		return this.lng;
	}
	
	public void setLon(Double lng) {
		this.lng = lng;
	}


	public Boolean getShowFinishedTrack() {
		return this.showFinishedTrack;
	}

	public void setShowFinishedTrack(Boolean showFinishedTrack) {
		this.showFinishedTrack = showFinishedTrack;
	}

	public Boolean getShowTaskTrack() {
		return this.showTaskTrack;
	}

	public void setShowTaskTrack(Boolean showTaskTrack) {
		this.showTaskTrack = showTaskTrack;
	}


	public Boolean getShowTaskMarker() {
		return this.showTaskMarker;
	}

	public void setShowTaskMarker(Boolean showTaskMarker) {
		this.showTaskMarker = showTaskMarker;
	}


	public Boolean getShowLeftTaskDistance() {
		return showLeftTaskDistance;
	}

	public void setShowLeftTaskDistance(Boolean showLeftTaskDistance) {
		this.showLeftTaskDistance = showLeftTaskDistance;
	}

	public String getTrack() {
		return this.track;
	}
    
	public void setTrack(String track) {
		this.track = track;
	}
	
	
	public Integer getRouteDestinationRadius() {
		return this.radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}
	
	
	public String getQuestionType() {
		return this.questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	
	
	public Boolean getShowFullPhoto() {
		return showFullPhoto;
	}


	public void setShowFullPhoto(Boolean showFullPhoto) {
		this.showFullPhoto = showFullPhoto;
	}
	
	
	public String getAnswerType() {
		return this.answerType;
	}
	
	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}
	
	
	public ArrayList<String> getOptions() {
		return this.options;
	}
	
	public void setOptions(ArrayList<String> options) {
		this.options = options;
		// Photo options are built only when the answer type is already "foto"; for other types the
		// strings are stored as given.
		if (getAnswerType() != null && getAnswerType().equals(ANSWER_TYPE_PHOTO)) {
			ArrayList<MediaModel> mPhotoOptions = new ArrayList<>();
			ArrayList<Integer> photoOptions = new ArrayList<>();
			for (String optionStr : options) {
				// Each option string must be a number; a non-numeric one throws
				// NumberFormatException, which setLoadResults catches, leaving the photo lists as
				// they were.
				Integer photoResId = Integer.valueOf(optionStr);
				photoOptions.add(photoResId);
				// Media is looked up right away here, unlike the photo and audio media, which wait
				// for their first request.
				mPhotoOptions.add(MediaModel.byId(photoResId));
			}
			setPhotoOptions(photoOptions);
			setPhotoOptionsMedia(mPhotoOptions);
		}
	}
	
	
	public Integer getCorrectOption() {
		return this.correctOption;
	}
	
	public void setCorrectOption(Integer option) {
		this.correctOption = option;
	}
	
	public String getCorrectQrValue() {
		return this.correctQrValue;
	}
	
	public void setCorrectQrValue(String value) {
		this.correctQrValue = value;
	}


	public String getAppendixText() {
		return this.appendixText;
	}

	public void setAppendixText(String value) {
		this.appendixText = value;
	}

	public Integer getPhotoResID() {
		return photoResID;
	}

	public void setPhotoResID(Integer photoResID) {
		this.photoResID = photoResID;
	}


	public Integer getAudioResID() {
		return audioResID;
	}

	public void setAudioResID(Integer audioResID) {
		this.audioResID = audioResID;
	}



	public MediaModel getPhotoMedia() {
		// Looked up once; with an id of 0 or below it stays null.
		if (photoMedia == null && photoResID > 0) {
			photoMedia = MediaModel.byId(photoResID);
		}
		return photoMedia;
	}


	public MediaModel getAudioMedia() {
		if (audioMedia == null && audioResID > 0) {
			audioMedia = MediaModel.byId(audioResID);
		}
		return audioMedia;
	}


	@Override
	public List<MediaModel> getAllMedia() {
		// Starts from the belonging media and adds all media of the help point of interest when
		// one is set and PoiDao finds it.
		List<MediaModel> allMedia = getBelongingMedia();
		if (getHelp().getPoiId() > 0) {
			PoiModel2 helpPoi = new PoiDao().get(getHelp().getPoiId());
			if (helpPoi != null) {
				allMedia.addAll(helpPoi.getAllMedia());
			}
		}
		return allMedia;
	}


	@Override
	public List<MediaModel> getBelongingMedia() {
		// Entries can be null when the audio, photo or help photo id is not positive, and callers
		// such as GameModel strip the nulls. The list is new on each call, so getAllMedia can
		// append to it.
		List<MediaModel> allMedia = new ArrayList<>();
		allMedia.add(getAudioMedia());
		allMedia.add(getPhotoMedia());
		allMedia.addAll(getPhotoOptionsMedia());
		allMedia.add(getHelp().getPhotoMedia());
		return allMedia;
	}

	public GameHelpModel getHelp() {
		return helpModel;
	}


	public LatLng getRouteDestinationLatLng() {
		if (mapboxDestinationLatLng == null) {
			// getLat and getLon are unboxed into the LatLng, so the coordinates must be loaded
			// before the first call.
			this.mapboxDestinationLatLng = new LatLng(getLat(), getLon());
		}
		return mapboxDestinationLatLng;
	}


	@Override
	public int getId() {
		// Reports 0 for every question; the row's identifier is read with getTaskID.
		return 0;
	}
}
