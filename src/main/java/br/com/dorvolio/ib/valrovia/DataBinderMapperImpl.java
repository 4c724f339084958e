/*
 * Serves this module's data binding lookups and returns a new list holding the base adapters and
 * commons mappers it depends on. Both getDataBinder overloads run the layout id through the static
 * layoutIds table. A positive entry requires the view, or the first of several, to carry a tag or
 * a RuntimeException follows, and null is returned in every other case. The BR id and tag lookups
 * give null and 0.
 */
package br.com.dorvolio.ib.valrovia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

//--- DataBinder mapper for module
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Starts with no entries. SparseIntArray.get returns 0 for an absent key, so the tag check
     * stays unreachable until something is put here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning null here avoids reading views[0] from an empty array.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

  /** No layout of this module binds variables by BR id, and none is looked up by its tag. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Gives 0 for any tag, null included.
    return 0;
  }
}
