// Stand-in for CameraX (androidx.camera:camera-lifecycle), which needs a camera device; the
// pictures come from the stand-in camera (camera.StandInCamera). Binds use cases to a camera for a
// lifecycle: they work while it is started and are unbound when it is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** The use cases bound, by the lifecycle they are bound for. */
    private final Map<LifecycleOwner, Binding> bindings = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    /** The provider of this process, ready at once (no camera service to connect to). */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        return new DoneFuture<>(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        for (UseCase useCase : useCases) {
            for (Map.Entry<LifecycleOwner, Binding> other : bindings.entrySet()) {
                if (other.getKey() != owner && other.getValue().useCases.contains(useCase)) {
                    throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
                }
            }
        }
        Binding binding = bindings.get(owner);
        if (binding != null && binding.camera.selector != selector) {
            if (!binding.useCases.isEmpty()) {
                throw new IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.");
            }
            lifecycle.removeObserver(binding);
            bindings.remove(owner);
            binding = null;
        }
        if (binding == null) {
            binding = new Binding(owner, new StandInCameraDevice(selector));
            bindings.put(owner, binding);
            lifecycle.addObserver(binding);
        }
        boolean started = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        for (UseCase useCase : useCases) {
            if (!binding.useCases.contains(useCase)) {
                binding.useCases.add(useCase);
                useCase.onBind(binding.camera);
                useCase.onActiveChanged(started);
            }
        }
        return binding.camera;
    }

    /**
     * CameraX requires the main thread here as well; this stub does not check it.
     */
    public void unbindAll() {
        for (Binding binding : new ArrayList<>(bindings.values())) {
            binding.unbindAll();
        }
    }

    private final class Binding implements LifecycleEventObserver {

        final LifecycleOwner owner;
        final StandInCameraDevice camera;
        final List<UseCase> useCases = new ArrayList<>();

        Binding(LifecycleOwner owner, StandInCameraDevice camera) {
            this.owner = owner;
            this.camera = camera;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
                for (UseCase useCase : useCases) {
                    useCase.onActiveChanged(event == Lifecycle.Event.ON_START);
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
                owner.getLifecycle().removeObserver(this);
                bindings.remove(owner);
            }
        }

        void unbindAll() {
            for (UseCase useCase : useCases) {
                useCase.onUnbind();
            }
            useCases.clear();
        }
    }

    private static final class StandInCameraDevice implements Camera, CameraInfo {

        final CameraSelector selector;

        StandInCameraDevice(CameraSelector selector) {
            this.selector = selector;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public CameraSelector getCameraSelector() {
            return selector;
        }
    }

    /** A future that is already done. */
    private static final class DoneFuture<V> implements ListenableFuture<V> {

        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
