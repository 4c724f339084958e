/*
 * Root data-binding mapper for the app. It resolves no layouts itself; it only supplies a list of
 * other mappers through collectDependencies. That list is the base-adapters mapper plus one mapper
 * per feature module. Because layoutIds is created empty and nothing here adds to it, every lookup
 * finds nothing. Both getDataBinder overloads therefore return null, getLayoutId returns 0 and
 * convertBrIdToString returns null.
 */
package br.com.dorvolio.ib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Stays empty: SparseIntArray.get returns 0 for a missing key, so every layout id reads as 0
     * and counts as not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 20 matches the twenty mappers added below, so the list never has to
        // grow.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(20);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.comprovants.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.credit_card.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.deeplink.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.melterel.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.home.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.investments.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.legacy.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.notification.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.onboarding.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.password_4_digits.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.valrovia.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.pix.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.profile.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.recharge.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.scheduling.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.settings.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.signup.DataBinderMapperImpl());
        arrayList.add(new br.com.dorvolio.ib.statment.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // The size test runs first, and with an empty layoutIds it is false for any i. The tag
        // check is then never evaluated, and the method always falls through to null.
        if (layoutIds.get(i) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The tests short-circuit in order. An empty array returns before viewArr[0] is read, and
        // an unknown id returns before any tag is read, so the throw below is reached only for a
        // registered layout whose first view has no tag.
        if (viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag, null included, yields 0 because this mapper registers no layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every id yields null because this mapper declares no binding variables of its own.
        return null;
    }
}
