package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.business.view.GateView;

/**
 * Marks the gate open (or closed) once its progress animation has run to the end.
 */
public class GateAnimListener extends AnimatorListenerAdapter {
    public final GateView gate;
    public final boolean open;
    public boolean cancelled;

    public GateAnimListener(GateView gate, boolean open) {
        this.gate = gate;
        this.open = open;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            gate.setOpened(open);
        }
    }
}
