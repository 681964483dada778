/*
 * On each timer run, navigates the dispatcher to target 3 when there are no settings or nothing is
 * pending, and otherwise to target 11 with a message naming owner 27.
 */
package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.util.Hashtable;
import java.util.TimerTask;

public final class KeepAliveTask extends TimerTask {

    private final Vocabol vocabol;

    public KeepAliveTask(Vocabol vocabol) {
        this.vocabol = vocabol;
    }

    public final void run() {
        if ((AppHelper.settings == null) || (!AppHelper.settings.pending)) {
            vocabol.dispatcher.navigate((short) 3, null, (short) 1);
            return;
        }

        Hashtable msg = new Hashtable();
        msg.put("Owner", new Short((short) 27));
        vocabol.dispatcher.navigate((short) 11, msg, (short) 0);
    }
}
