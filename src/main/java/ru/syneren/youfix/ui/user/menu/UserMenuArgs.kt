/*
 * Lists the serializable destinations of the user menu fragment, each of which builds its
 * navigation screen on demand through createScreen. Most variants pass another screen's arguments
 * to registerScreenBy, and one goes through ScenarioScreenFactory instead. Because the class is
 * sealed and @Serializable, a chosen destination can be stored as data and turned into a screen
 * later.
 */
package ru.syneren.youfix.ui.user.menu

import app.listing.FragmentBinding
import app.screens.UserMenuFragment
import navigation.FragmentScreen as Screen
import kotlinx.serialization.Serializable
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import ru.syneren.youfix.ui.offer.creation.StartOfferCreationFragment
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.offerlist.MyTasksContractorArgs
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.notifications.UrgentNotificationListFragment
import ru.syneren.youfix.ui.user.profile.UserProfileArgs

@Serializable
sealed class UserMenuArgs : FragmentBinding<UserMenuFragment>() {

    /**
     * Each call builds a new Screen; the variant decides which child arguments are passed on.
     */
    abstract fun createScreen(): Screen

    @Serializable
    object Notifications : UserMenuArgs() {
        override fun createScreen(): Screen {
            // UrgentNotificationListFragment.Args is an object reference here, not a constructor
            // call, unlike the other variants.
            return registerScreenBy(UrgentNotificationListFragment.Args)
        }
    }

    @Serializable
    object CreateOffer : UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(StartOfferCreationFragment.Args())
        }
    }

    @Serializable
    object UserProfile : UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(UserProfileArgs())
        }
    }

    @Serializable
    object ExecutorPreview : UserMenuArgs() {
        override fun createScreen(): Screen {
            // Builds the same screen as OffersSearch() when that variant keeps its default
            // arguments.
            return registerScreenBy(OffersSearchFragment.Args())
        }
    }

    @Serializable
    object CreateTaskPreview : UserMenuArgs() {
        override fun createScreen(): Screen {
            // Produces the same screen as CreateOffer, each with fresh default
            // StartOfferCreationFragment arguments.
            return registerScreenBy(StartOfferCreationFragment.Args())
        }
    }

    @Serializable
    object LanraTra : UserMenuArgs() {
        override fun createScreen(): Screen {
            // The only variant that bypasses registerScreenBy, creating a new review-documents
            // registration scenario on every call.
            return ScenarioScreenFactory.createScreen(RegistrationScenario.ReviewDocsScenario())
        }
    }

    @Serializable
    data class ClientTransfers(private val childScreenArgs: ClientTransactionsFragment.Args) : UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(childScreenArgs)
        }
    }

    @Serializable
    data class ExecutorTransfers(
        private val childScreenArgs: ExecutorTransactionsFragment.Args,
    ) : UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(childScreenArgs)
        }
    }

    @Serializable
    data class ExecutorTasks(private val childScreenArgs: MyTasksContractorArgs = MyTasksContractorArgs()) :
        UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(childScreenArgs)
        }
    }

    @Serializable
    data class ClientTasks(private val childScreenArgs: MyTasksClientFragment.Args = MyTasksClientFragment.Args()) :
        UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(childScreenArgs)
        }
    }


    @Serializable
    data class OffersSearch(private val childScreenArgs: OffersSearchFragment.Args = OffersSearchFragment.Args()) :
        UserMenuArgs() {
        override fun createScreen(): Screen {
            return registerScreenBy(childScreenArgs)
        }
    }
}
