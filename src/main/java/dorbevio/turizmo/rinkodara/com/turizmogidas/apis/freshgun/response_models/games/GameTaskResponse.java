/*
 * Gson model for one game task, plus saveTaskList, which writes one game's tasks into
 * T_GAME_TASKS. Each row gets the given game id, order, type, optional help and the appendix text;
 * the other columns depend on type. "route" tasks store text, coordinates, map display flags,
 * track and radius. "quiz" tasks store question media and text, question and answer types, four
 * answer options and the correct answer; other types keep only the shared columns. Media URLs go
 * through one MediaDao batch, executed after all rows are prepared, and the rows are then written
 * with replace in one transaction.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.apis.freshgun.response_models.games;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameQuestionModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.DbHelper;
import dorbevio.turizmo.rinkodara.com.turizmogidas.db.MediaDao;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameTaskResponse {

    private static String TAG = GameTaskResponse.class.getSimpleName();

    /**
     * These values pick the branch in saveTaskList; the comparison with equals is case-sensitive.
     */
    private static final String TYPE_ROUTE = "route";
    private static final String TYPE_QUIZ = "quiz";

    @SerializedName("order_nr")
    @Expose
    public Integer orderNr;

    @Expose
    public String type;

    @Expose
    public String text;

    @Expose
    public Double lat;

    @Expose
    public Double lng;

    @SerializedName("show_finished_track")
    @Expose
    public Boolean showFinishedTrack;

    @SerializedName("show_task_track")
    @Expose
    public Boolean showTaskTrack;

    @SerializedName("show_task_marker")
    @Expose
    public Boolean showTaskMarker;

    @SerializedName("show_left_task_distance")
    @Expose
    public Boolean showLeftTaskDistance;

    @Expose
    public String track;

    @Expose
    public Integer radius;

    @Expose
    public GameHelp help;

    @Expose
    public GameAnswer answer;

    @Expose
    public GameQuestion question;


    /**
     * Called by GameResponse.saveGamesList once per game. game_id is copied into every row so the
     * tasks link back to their game.
     */
    public static void saveTaskList(List<GameTaskResponse> list, Integer game_id) {
        Log.d(TAG, "saveTaskList()");

        ArrayList<ContentValues> for_db = new ArrayList<>();
        MediaDao mediaDao = new MediaDao();
        mediaDao.startSingleTransaction();

        long startedAt = System.nanoTime();

        for (GameTaskResponse r : list) {

            final ContentValues cv = new ContentValues();
            cv.put(DbHelper.game_tasks_game_id, game_id);
            cv.put(DbHelper.game_tasks_order_nr, r.orderNr);
            cv.put(DbHelper.game_tasks_type, r.type);

            // With no help object, the help columns are left out of the row, so replace gives them
            // the table's defaults.
            if (r.help != null) {

                Integer helpPhotoId = null;
                if (!Utils.isEmpty(r.help.photoUrl)) {
                    helpPhotoId = mediaDao.add(r.help.photoUrl);
                }
                cv.put(DbHelper.game_tasks_help_text, r.help.text);
                cv.put(DbHelper.game_tasks_help_photo_res_id, helpPhotoId);
                cv.put(DbHelper.game_tasks_help_poi_id, r.help.poiId);
            }

            // Appendix text is stored for every task type, not just quizzes.
            cv.put(DbHelper.game_tasks_appendix_text, (r.answer != null) ? r.answer.appendixText : null);

            Log.d(TAG, "Saving task.type: " + r.type + ", text: " + r.text);

            if (r.type.equals(TYPE_ROUTE)) {

                cv.put(DbHelper.game_tasks_text, r.text);
                cv.put(DbHelper.game_tasks_lat, r.lat);
                cv.put(DbHelper.game_tasks_lng, r.lng);
                // Boolean flags are stored as 1 or 0, and null counts as false. For example,
                // showTaskTrack null gives 0, and true gives 1.
                cv.put(DbHelper.game_tasks_show_finished_track, (r.showFinishedTrack != null && r.showFinishedTrack) ? 1 : 0);
                cv.put(DbHelper.game_tasks_show_task_track, (r.showTaskTrack != null && r.showTaskTrack) ? 1 : 0);
                cv.put(DbHelper.game_tasks_show_task_marker, (r.showTaskMarker != null && r.showTaskMarker) ? 1 : 0);
                cv.put(DbHelper.game_tasks_show_left_task_distance, (r.showLeftTaskDistance != null && r.showLeftTaskDistance) ? 1 : 0);
                cv.put(DbHelper.game_tasks_track, r.track);
                cv.put(DbHelper.game_tasks_radius, r.radius);

            } else if (r.type.equals(TYPE_QUIZ)) {

                // A question's photo and audio are added to the batch separately, and each gets
                // its own media id or stays null.
                Integer photoId = null;
                if (r.question != null && !Utils.isEmpty(r.question.photoUrl)) {
                    photoId = mediaDao.add(r.question.photoUrl);
                }

                Integer audioId = null;
                if (r.question != null && !Utils.isEmpty(r.question.audioUrl)) {
                    audioId = mediaDao.add(r.question.audioUrl);
                }

                cv.put(DbHelper.game_tasks_photo_res_id, photoId);
                cv.put(DbHelper.game_tasks_audio_res_id, audioId);
                cv.put(DbHelper.game_tasks_text, (r.question != null) ? r.question.text : null);
                cv.put(DbHelper.game_tasks_question_type, (r.question != null) ? r.question.type : null);
                // showFullPhoto is stored as 1 only when the question exists and the flag is true;
                // a missing question gives 0.
                cv.put(DbHelper.game_tasks_show_full_photo, (r.question != null && r.question.showFullPhoto != null && r.question.showFullPhoto) ? 1 : 0);
                cv.put(DbHelper.game_tasks_answer_type, (r.answer != null) ? r.answer.type : null);

                if ((r.answer != null) && (r.answer.options != null)) {
                    // Always four option columns. The column name is game_tasks_option with the
                    // index appended, so i = 2 writes to that name followed by "2".
                    for (int i = 0; i < 4; i++) {
                        // For photo answers each option is a URL turned into a media id; otherwise
                        // the option text is stored as is.
                        if (r.answer.type.equals(GameQuestionModel.ANSWER_TYPE_PHOTO)) {

                            Integer medId = null;
                            // An empty photo option stores NULL instead of a media id.
                            if (!Utils.isEmpty(r.answer.options.get(i))) {
                                medId = mediaDao.add(r.answer.options.get(i));
                            }
                            cv.put(DbHelper.game_tasks_option + i, medId);
                            Log.d(TAG, "PHOTO ANSWER: " + r.answer.options.get(i) + ", medId: " + medId);

                        } else {
                            cv.put(DbHelper.game_tasks_option + i, r.answer.options.get(i));
                        }
                    }
                }

                // Correct option and QR value are written only for quiz tasks; route rows leave
                // them to defaults.
                cv.put(DbHelper.game_tasks_correct_option, (r.answer != null) ? r.answer.correctOption : null);
                cv.put(DbHelper.game_tasks_correct_qr_value, (r.answer != null) ? r.answer.correctQRValue : null);

            }
            for_db.add(cv);

        }

        Log.d(TAG, "save(): prepared data in " + Utils.duration(startedAt));

        // The media ids were already placed in the rows; the batch itself runs here, before the
        // task rows are written.
        mediaDao.executeTransaction();

        startedAt = System.nanoTime();

        // If SQLiteException occurs, the transaction is not marked successful, so every task row
        // for this game rolls back. The error is only logged, so saveGamesList goes on to the next
        // game.
        DbHelper.getDb().beginTransaction();
        try {
            for (ContentValues row : for_db) {
                DbHelper.getDb().replace(DbHelper.T_GAME_TASKS, null, row);
            }
            DbHelper.getDb().setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.d(TAG, "DB ERROR saving GAME data: " + e.getMessage());
        } finally {
            DbHelper.getDb().endTransaction();
            Log.d(TAG, "save(): finished saving Games in " + Utils.duration(startedAt));
        }

    }

}
