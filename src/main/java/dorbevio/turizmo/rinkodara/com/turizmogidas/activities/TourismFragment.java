package dorbevio.turizmo.rinkodara.com.turizmogidas.activities;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class TourismFragment extends Fragment {
}
