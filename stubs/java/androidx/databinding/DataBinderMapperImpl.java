package androidx.databinding;

/**
 * Stands in for the app-level mapper that the data-binding compiler generates and no artifact
 * holds: DataBindingUtil (databinding-runtime) creates it and asks it for each layout's binding.
 * It merges the app's mapper, com.pelvatec.patriarch.DataBinderMapperImpl, with the mappers that
 * one depends on (collectDependencies: databinding-adapters'
 * androidx.databinding.library.baseAdapters.DataBinderMapperImpl). The app's mapper is named, not
 * referenced, so MergedDataBinderMapper loads it on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.pelvatec.patriarch");
    }
}
