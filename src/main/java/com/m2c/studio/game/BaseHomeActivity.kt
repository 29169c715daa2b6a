/*
 * Subclasses name the view model's class, and the lazy property creates or fetches the model on
 * first read. That first read must not come before the activity is attached to its application,
 * because ViewModelProvider reads the activity's store.
 */
package com.m2c.studio.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A bound screen with a view model of viewModelClass(), kept across configuration changes. The
 * view models take no arguments, so they are made by NewInstanceFactory (the activity's default
 * factory would make them through SavedStateViewModelFactory).
 */
abstract class BaseHomeActivity<VB : ViewBinding, VM : ViewModel> : BaseBindingActivity<VB>() {
    abstract fun viewModelClass(): Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[viewModelClass()] }
}
