package androidx.databinding;

/**
 * The binding adapters that the app's bindings call on their component.
 */
public interface DataBindingComponent {
    com.nordanex.thor.views.binding_adapters.TranslationBindingAdapter getTranslationBindingAdapter();
}
