/*
 * An empty subclass of MyLazyFragment for the app's fragments to extend.
 */
package com.synelio.app.ui.base;

import com.synelio.module_base.ui.base.MyLazyFragment;

public abstract class LazyFragment extends MyLazyFragment {
}
