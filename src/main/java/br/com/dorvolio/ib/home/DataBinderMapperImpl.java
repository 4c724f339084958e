/*
 * Plugs the home module into data binding's mapper chain while binding no layouts itself. Every
 * lookup answers null or 0, and the only dependency is the library's base adapters mapper, so the
 * framework resolves layouts through the other mappers.
 */
package br.com.dorvolio.ib.home;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/** DataBinder mapper of the home module (the app mapper lists it): it binds no layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // An immutable one-element list; nothing can be added to it later.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // null for any layout id tells the framework this module owns none.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout matches the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
