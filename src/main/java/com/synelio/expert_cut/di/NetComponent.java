/*
 * A singleton Dagger component built from NetModule that performs field injection into the two cut
 * activities.
 */
package com.synelio.expert_cut.di;

import com.synelio.expert_cut.ui.activity.ExpertCutActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetModule.class})
public interface NetComponent {
    void inject(ExpertCutActivity activity);
    void inject(ExpertCutResultsActivity activity);
}
