package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;

import com.talrobex.function.R;

/**
 * The first-run privacy dialog. "Agree" accepts the terms; "Disagree" either closes the activity
 * or, by default, opens a second panel asking once more (exit or accept).
 */
public class PrivacyDialog extends Dialog {
    public final Holder holder;

    public PrivacyDialog(State.Config config) {
        super(config.activity);
        setContentView(R.layout.dialog_privacy);
        // Neither back nor a touch outside closes it, so the user has to pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        State state = new State(config, this);
        // The second panel stays a stub until needed; privacyView is null until then.
        ViewCache viewCache = new ViewCache(state, (ViewStub) findViewById(R.id.privacy_panel_stub));
        holder = new Holder(state, viewCache);
        // What Disagree does depends on config.finishActivity (see Config).
        findViewById(R.id.privacy_disagree).setOnClickListener(new PrivacyClickListener(holder));
        // Agree gets only viewCache, and reaches config and the dialog through its state.
        findViewById(R.id.privacy_agree).setOnClickListener(new PrivacyYesClickListener(viewCache));
    }

    /**
     * What the dialog was opened with, and the dialog itself.
     */
    public static class State {
        public final Config config;
        public final PrivacyDialog dialog;

        public State(Config config, PrivacyDialog dialog) {
            this.config = config;
            this.dialog = dialog;
        }

        /**
         * Fill every field before creating the dialog: activity is used by the constructor and
         * finished on decline, while acceptListener may stay null.
         */
        public static class Config {
            public Activity activity;
            /** Whether "Disagree" closes the activity at once instead of asking again. */
            public boolean finishActivity;
            public int noBackgroundRes;
            public int yesBackgroundRes;
            /** Runs once the terms are accepted. */
            public Runnable acceptListener;
        }
    }

    /**
     * The second panel: its stub, and the view once inflated.
     */
    public static class ViewCache {
        public final State state;
        public final ViewStub viewStub;
        public View privacyView;

        public ViewCache(State state, ViewStub viewStub) {
            this.state = state;
            this.viewStub = viewStub;
        }
    }

    public static class Holder {
        public final State state;
        public final ViewCache viewCache;

        public Holder(State state, ViewCache viewCache) {
            this.state = state;
            this.viewCache = viewCache;
        }
    }
}
