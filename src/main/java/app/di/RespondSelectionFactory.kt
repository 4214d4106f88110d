/*
 * Builds a RespondSelectionPresenter from the caller's RespondSelectionFragment.Params plus two
 * container bindings, BasePresenter.Dependencies and EventConsumer. The object is a two-argument
 * function type, so it is invoked with the scope and the params together.
 */
package app.di

import app.analytics.EventConsumer
import org.kodein.di.DirectDI as BindingScope
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import selection.RespondSelectionPresenter
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

internal object RespondSelectionFactory: (BindingScope, RespondSelectionFragment.Params) -> RespondSelectionPresenter {
    /**
     * The params pass through unchanged, and neither lookup supplies a tag.
     */
    override fun invoke(scope: BindingScope, params: RespondSelectionFragment.Params): RespondSelectionPresenter = RespondSelectionPresenter(
        deps = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(RespondSelectionTokenA().capturedType()),
                clazz = BasePresenter.Dependencies::class.java
            ),
        ),
        params = params,
        analytics = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(RespondSelectionTokenB().capturedType()),
                clazz = EventConsumer::class.java
            ),
        ),
    )

    /**
     * Tokens for the two lookups, created anew on each call.
     */
    private class RespondSelectionTokenA : TypeToken<BasePresenter.Dependencies>()
    private class RespondSelectionTokenB : TypeToken<EventConsumer>()
}
