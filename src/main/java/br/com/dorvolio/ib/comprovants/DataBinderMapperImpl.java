/*
 * Data-binding mapper for a module that has no binding layouts. Its lookups return null or zero,
 * and collectDependencies hands the real lookups to the library and commons mappers.
 */
package br.com.dorvolio.ib.comprovants;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Empty, so get returns 0 for every layout id, and neither tag check below can throw.
    */
   public static final SparseIntArray viewTagIds = new SparseIntArray(0);

   public DataBinderMapperImpl() {
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // Any layout registered here would require a tagged root view. A positive entry with a null
      // tag throws instead of returning.
      if (viewTagIds.get(layoutId) > 0 && view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // The length check comes first, so an empty array never reaches views[0].
      if (views.length != 0 && viewTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Both mappers are returned in this order, so data binding can also search the library's
      // base adapters and the commons module.
      ArrayList<DataBinderMapper> result = new ArrayList<>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
      return result;
   }

   /** No layout of this module binds variables by BR id, and none is looked up by its tag. */
   @Override
   public String convertBrIdToString(int localId) {
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // 0 means no match, since 0 is never a valid Android resource id.
      return 0;
   }
}
