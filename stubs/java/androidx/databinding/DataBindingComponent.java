package androidx.databinding;

/**
 * Stands in for the interface that the data-binding compiler generates and no artifact holds. It
 * would have a getter for each class of instance binding adapters; this project's adapters
 * (MineInfoBindingAdapter, TextViewBindingAdapter) are static, so it has none.
 */
public interface DataBindingComponent {
}
