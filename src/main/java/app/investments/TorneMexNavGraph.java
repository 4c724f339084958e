/*
 * Deep link that opens the investments navigation graph, passing null for both remaining
 * constructor arguments.
 */
package app.investments;

import app.deeplink.flow.DeepLink;

import br.com.dorvolio.ib.investments.R;

public final class TorneMexNavGraph extends DeepLink {

    public TorneMexNavGraph() {
        super(R.navigation.my_investiments_graph, null, null);
    }
}
