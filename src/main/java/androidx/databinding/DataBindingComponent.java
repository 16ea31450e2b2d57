package androidx.databinding;

/**
 * The component interface that the data-binding compiler writes into every app that uses data
 * binding. The app's bindings use no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
