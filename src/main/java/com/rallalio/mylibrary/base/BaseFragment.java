/*
 * Base for fragments whose view comes from the view binding class given as the type argument.
 * onCreateView finds that class by reflection and inflates it, and onViewCreated then calls the
 * subclass's init, by which point binding is already set. It also keeps at most one loading dialog
 * in lDialog, which the show methods replace and dismissDialog closes.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.rallalio.mylibrary.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment <T extends ViewBinding> extends Fragment {
    public T binding ;
    public LDialog lDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取Type对象
        Type superclass = getClass().getGenericSuperclass();
        // Only a subclass that names the binding type directly, as in extends
        // BaseFragment<FragmentHomeBinding>, has a parameterized generic superclass, and argument
        // 0 is then that binding class.
        if (superclass instanceof ParameterizedType){
            try {
                Class<T> clazz = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                // The static inflate(LayoutInflater, ViewGroup, boolean) is called with a null
                // receiver; false leaves attaching the root to the fragment manager.
                Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (T) method.invoke(null, getLayoutInflater(),container,false);
            } catch (Exception e) {
                Log.e("mxyang",e.toString());
                e.printStackTrace();
                // A reflection failure, such as a missing inflate method, is rethrown so the
                // fragment does not go on without a view.
                throw new IllegalStateException("binding inflate failed", e);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    protected abstract void init();

    /**
     * Each call closes the dialog shown earlier before it creates a new one and replaces lDialog.
     */
    public void showLoadingDialog(int layout,String tip){
        dismissDialog();
        lDialog = LDialog.newInstance(requireActivity(), layout);
        // The layout must hold a view with id title that is a TextView, since the tip is written
        // into it.
        TextView tipTv =lDialog.getView(R.id.title);
        tipTv.setText(tip);
        if (!lDialog.isShowing()) {
            lDialog.show();
        }
    }

    public void showLoadingDialog(int layout){
        dismissDialog();
        lDialog = LDialog.newInstance(requireActivity(), layout);
        lDialog.show();
    }

    public void dismissDialog(){
        if (lDialog != null && lDialog.isShowing()) {
            lDialog.dismiss();
        }
    }

}
