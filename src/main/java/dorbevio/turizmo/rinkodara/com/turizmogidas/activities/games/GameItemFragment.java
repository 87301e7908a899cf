/*
 * Builds one game's card for the carousel. newInstance stores only the game id and a scale factor
 * in the fragment's arguments. onCreateView reads them back, loads the game by that id, scales the
 * card, then fills in the name, time, distance and photo. Since only the id is kept, the card
 * always shows the game as it is currently stored.
 */
package dorbevio.turizmo.rinkodara.com.turizmogidas.activities.games;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.GameModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Models.MediaModel;
import dorbevio.turizmo.rinkodara.com.turizmogidas.R;
import dorbevio.turizmo.rinkodara.com.turizmogidas.Views.CarouselLinearLayout;

import java.util.List;

/**
 * One game's card in a city's game carousel: name, photo, time and distance.
 */
public class GameItemFragment extends Fragment {

    private static final String SCALE = "scale";

    public static Fragment newInstance(Context context, List<GameModel> games, float scale, GameModel game) {
        Bundle args = new Bundle();
        args.putInt(GameModel.GAME_ID, game.getId());
        args.putFloat(SCALE, scale);
        GameItemFragment fragment = new GameItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CarouselLinearLayout root = (CarouselLinearLayout) inflater.inflate(R.layout.game_item, container, false);
        // Scaling comes before the lookup, so even a card whose game cannot be loaded is sized
        // like its neighbours.
        root.setScaleBoth(requireArguments().getFloat(SCALE));
        GameModel game = GameModel.getOne(requireArguments().getInt(GameModel.GAME_ID));
        // No game has this id, so the card is returned scaled but empty rather than failing.
        if (game == null) {
            return root;
        }
        ((TextView) root.findViewById(R.id.gameName)).setText(game.getName());
        ((TextView) root.findViewById(R.id.time)).setText(game.getPrettyTime());
        // An empty distance gives an empty label with no lone unit. A distance such as "3.5" is
        // shown as "3.5", a space and the dist_short_km string.
        String distance = game.getFormatedDistance();
        ((TextView) root.findViewById(R.id.distance)).setText(
                distance.isEmpty() ? "" : distance + " " + getString(R.string.dist_short_km));
        MediaModel photo = game.getPhotoMedia();
        // Without photo media the ImageView keeps what the layout gives it. Otherwise Glide loads
        // the URL of the first file, whatever its language.
        if (photo != null) {
            Glide.with(this).load(photo.getAnyUrl()).into((ImageView) root.findViewById(R.id.photo));
        }
        return root;
    }
}
