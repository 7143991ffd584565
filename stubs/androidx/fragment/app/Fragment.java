/*
 * Stand-in for androidx.fragment.app.Fragment (an AAR that no registry here serves as a jar): the
 * fragment's view and the lifecycle of that view. The host's fragment manager creates and destroys the
 * view through performCreateView and performDestroyView.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment {

    private View view;

    private LifecycleRegistry viewLifecycle;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
    }

    public void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LifecycleRegistry lifecycle = new LifecycleRegistry(() -> viewLifecycle);
        viewLifecycle = lifecycle;
        view = onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            viewLifecycle = null;
            return;
        }
        // In this stub the view's lifecycle only reaches CREATED; in androidx it follows the
        // fragment on to STARTED and RESUMED.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void performDestroyView() {
        if (viewLifecycle != null) {
            viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroyView();
        viewLifecycle = null;
        view = null;
    }

    public View getView() {
        return view;
    }

    public View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        LifecycleRegistry lifecycle = viewLifecycle;
        if (lifecycle == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return () -> lifecycle;
    }
}
