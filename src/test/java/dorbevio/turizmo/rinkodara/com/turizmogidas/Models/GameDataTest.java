/*
 * Checks that games parsed from the test JSON and stored by the app's save call read back through
 * the game models with their tasks, options, help entries and media. It also checks that saving
 * the same games again replaces them and that unknown ids give nothing. The setup stores a media
 * file and a POI for game 7's help entry before the games themselves are saved. PrettyTime
 * formatting and per-language media lookup are covered in the last two tests.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dorbevio.turizmo.rinkodara.com.turizmogidas.TestData;
import dorbevio.turizmo.rinkodara.com.turizmogidas.utils.PrettyTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    /**
     * Runs before every test: media 900 and POI 5 back the help POI of game 7's first task, then
     * both games of city 3 are saved.
     */
    @Before
    public void saveGames() {
        TestData.insertMediaFile(900, "en", "http://localhost/poi.mp3");
        TestData.insertPoi(5, "Tower", 900);
        TestData.saveGames();
    }

    /**
     * Keeps list order so that whole media lists can be compared with a single assertEquals.
     */
    private static List<String> urls(List<MediaModel> media) {
        List<String> urls = new ArrayList<>();
        for (MediaModel m : media) {
            urls.add(m.getAnyUrl());
        }
        return urls;
    }

    @Test
    public void savedGamesReadBackWithTasksAndMedia() {
        // getFiltered takes a city id, and both games in the JSON belong to city 3.
        List<GameModel> games = GameListModel.getGeneralModel().getFiltered(3);
        assertEquals(2, games.size());
        assertEquals(2, GameListModel.getGeneralModel().getList().size());

        GameModel game = GameModel.getOne(7);
        assertEquals("Old town", game.getName());
        // Distance 1500 in the JSON reads back as "1.5", and duration 3900 seconds is exactly 1 h
        // 5 min.
        assertEquals("1.5", game.getFormatedDistance());
        assertEquals("1 h 5 min", game.getPrettyTime());
        // The JSON description is "<b>Walk</b> around", so the rendered text keeps no tag.
        assertEquals("Walk around", game.getHtmlDescription().toString());
        // games_is_cached is the string "1" in the JSON and reads back as true.
        assertTrue(game.isCached());
        assertEquals("http://localhost/game.jpg", game.getPhotoMedia().getAnyUrl());

        List<GameQuestionModel> tasks = game.getTasks();
        assertEquals(2, tasks.size());
        GameQuestionModel quiz = game.getQuestion(tasks.get(0).getTaskID());
        assertEquals("Which tower?", quiz.getText());
        assertEquals(GameQuestionModel.ANSWER_TYPE_PHOTO, quiz.getAnswerType());
        // correct_option reads back as 2, as sent, even though the empty second option URL is left
        // out of the option list checked below.
        assertEquals(Integer.valueOf(2), quiz.getCorrectOption());
        assertEquals("Built in 1500", quiz.getAppendixText());
        assertTrue(quiz.getShowFullPhoto());
        // The JSON has four option URLs, one of them empty; only the three non-empty ones come
        // back, in their order.
        assertEquals(Arrays.asList("http://localhost/o1.jpg", "http://localhost/o3.jpg", "http://localhost/o4.jpg"),
                urls(quiz.getPhotoOptionsMedia()));
        assertEquals("Look up", quiz.getHelp().getText());
        assertEquals("http://localhost/help.jpg", quiz.getHelp().getPhotoMedia().getAnyUrl());

        // The help POI's audio counts among all media, not among the media the game owns.
        List<String> owned = Arrays.asList("http://localhost/game.jpg", "http://localhost/q.mp3", "http://localhost/q.jpg",
                "http://localhost/o1.jpg", "http://localhost/o3.jpg", "http://localhost/o4.jpg", "http://localhost/help.jpg");
        // Owned media come in this order: game photo, question audio, question photo, option
        // photos, help photo.
        assertEquals(owned, urls(game.getBelongingMedia()));
        List<String> all = new ArrayList<>(owned);
        all.add("http://localhost/poi.mp3");
        assertEquals(all, urls(game.getAllMedia()));

        // Game 8's only task is the route task, and its destination latitude comes from the task's
        // lat field.
        GameQuestionModel route = GameModel.getOne(8).getTasks().get(0);
        assertEquals(GameQuestionModel.TYPE_NAVIGATION, route.getType());
        assertNull(route.getOptions());
        assertTrue(route.getShowTaskMarker());
        assertEquals(54.69, route.getRouteDestinationLatLng().getLatitude(), 1e-9);
    }

    @Test
    public void savingRules() {
        // Empty option columns are dropped and later options move up.
        assertEquals(Arrays.asList("One", "Three"), GameModel.getOne(7).getTasks().get(1).getOptions());

        // A game sent again replaces its row and its tasks, and its new media load back.
        TestData.saveGames();
        assertEquals(2, GameListModel.getGeneralModel().getList().size());
        GameModel game = GameModel.getOne(7);
        assertEquals(2, game.getTasks().size());
        // The set and the list have the same size, so no media URL is listed twice after the
        // second save.
        assertEquals(new HashSet<>(urls(game.getBelongingMedia())).size(), game.getBelongingMedia().size());

        // A game built from its id loads that game's row.
        GameModel byId = new GameModel(8);
        // loadData returns true when it finds the row for the id given to the constructor.
        assertTrue(byId.loadData());
        assertEquals("Castle", byId.getName());

        // Unknown games and cities give nothing.
        assertNull(GameModel.getOne(99));
        assertNull(GameListModel.getGeneralModel().getGame(99));
        assertTrue(GameListModel.getGeneralModel().getFiltered(99).isEmpty());

        // deleteCache clears the stored flag only.
        game.deleteCache();
        // getOne reads the row again, so this checks the stored flag and not the object that
        // deleteCache was called on.
        assertFalse(GameModel.getOne(7).isCached());
        assertEquals("Old town", GameModel.getOne(7).getName());

        // No duration or distance: no text.
        assertEquals("", GameModel.getOne(8).getPrettyTime());
        assertEquals("", GameModel.getOne(8).getFormatedDistance());
    }

    /**
     * With format 2, at most two units are counted from the first non-zero one. For 3605 that is 1
     * h and 0 min, and the zero minutes still use up a slot, so the 5 s are cut.
     */
    @Test
    public void prettyTimeShowsAtMostTheFormatsNumberOfUnits() {
        PrettyTime time = new PrettyTime();
        time.setFormat(2);
        assertEquals("45 s", time.getDurationString(45));
        assertEquals("1 h 2 min", time.getDurationString(3725));
        // Worked through the code: hours count 1 gives shown 1, minutes count 0 raises shown to 2,
        // and the loop stops with only "1 h" written.
        assertEquals("1 h", time.getDurationString(3605));
        assertEquals("1 d 1 h", time.getDurationString(90061));
        // Zero writes no unit at all, so the fallback gives the smallest unit with 0.
        assertEquals("0 s", time.getDurationString(0));
    }

    @Test
    public void mediaFilesByLanguage() {
        // Media 901 has a file in two languages, and getFile picks the one whose language code
        // matches.
        TestData.insertMediaFile(901, "lt", "http://localhost/lt.mp3");
        TestData.insertMediaFile(901, "en", "http://localhost/en.mp3");
        MediaModel media = MediaModel.byId(901);
        assertEquals("http://localhost/en.mp3", media.getFile("en").getUrl());
        assertNull(media.getFile("de"));
        // An id with no media rows gives null, not an empty model.
        assertNull(MediaModel.byId(999));
    }
}
