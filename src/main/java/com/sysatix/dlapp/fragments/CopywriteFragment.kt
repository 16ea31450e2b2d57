/*
 * Shows a screen with a toolbar and a WebView that displays the license page bundled in the app's
 * assets. onCreateView inflates the layout and binds the three view fields before it calls
 * setupToolbar, because setupToolbar uses all of those fields.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class CopywriteFragment : BaseFragment() {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.webView) lateinit var webView: WebView

    companion object {
        @JvmStatic
        fun newInstance() = CopywriteFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_copywrite, container, false)
        ButterKnife.bind(this, view)
        setupToolbar()
        return view
    }

    private fun setupToolbar() {
        with(toolbarTitle) {
            setText(R.string.License)
        }

        with(toolbar) {
            setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            setNavigationOnClickListener(createViewClickListener())
        }

        with(webView) {
            // The android_asset path reads licenses.html from the packaged assets folder, so no
            // network access is needed.
            loadUrl("file:///android_asset/licenses.html")
        }
    }
}
