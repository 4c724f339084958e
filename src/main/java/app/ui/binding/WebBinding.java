/*
 * Binds an already-inflated ConstraintLayout that contains a WebView, a ProgressBar, a
 * DefaultToolbar and a plain View. bind looks up five children in a fixed chain and builds the
 * binding only if all of them exist. Otherwise it throws with the first missing ID, and the
 * layoutScreen child is checked but not kept.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    public final View view;

    @NonNull
    public final WebView webViewLetter;

    public WebBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ProgressBar progressBar,
            @NonNull DefaultToolbar defaultToolbar,
            @NonNull View view,
            @NonNull WebView webView2) {
        root = constraintLayout;
        progress = progressBar;
        toolbar = defaultToolbar;
        this.view = view;
        webViewLetter = webView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebBinding bind(@NonNull View view) {
        // Tracks the view being looked up so a missing one can be reported
        int id = R.id.layoutScreen;
        // Each lookup runs only after the previous one succeeded, and id is updated before each
        // lookup. On failure, id still names the view that was missing.
        if (((ConstraintLayout) ViewBindings.findChildViewById(view, id)) != null) {
            id = R.id.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.toolbar;
                DefaultToolbar defaultToolbar = (DefaultToolbar) ViewBindings.findChildViewById(view, id);
                if (defaultToolbar != null) {
                    id = R.id.view;
                    View find = ViewBindings.findChildViewById(view, id);
                    if (find != null) {
                        id = R.id.webView_letter;
                        WebView webView2 = (WebView) ViewBindings.findChildViewById(view, id);
                        if (webView2 != null) {
                            // The passed view itself, not the layoutScreen child, becomes the
                            // root, cast to ConstraintLayout.
                            return new WebBinding((ConstraintLayout) view, progressBar, defaultToolbar,
                                    find, webView2);
                        }
                    }
                }
            }
        }
        // For example, if toolbar is found but view is not, id equals R.id.view here, and the
        // message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
