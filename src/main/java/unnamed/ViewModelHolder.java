package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide state the main screen observes: whether the floating ad icon shows.
 */
public class ViewModelHolder {
    public static final ViewModelHolder instance = new ViewModelHolder();

    /**
     * Starts empty; observers are not called until a value is posted.
     */
    public final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
}
