package app.screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import app.common.digestHex
import app.common2.ImageLoader
import app.format.DateFormatter
import app.listing.FragmentBinding
import app.listing.observable
import app.profile.UserProfileFragment
import app.typetoken.TypeToken
import app.ui.base.ScreenArgs
import app.ui.binding.NavigationDrawerBinding
import bi.c_2
import com.google.android.material.bottomsheet.a_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.properties.Delegates
import ui.mvp.PropertyDelegates
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.removedphoto.RemovedPhotoFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ui.user.BalanceViewMode
import ui.user.NavTarget
import ui.user.ProfileView
import ui.user.UserMenuPresenter
import ui.user.UserMenuView
import ru.syneren.youfix.ui.user.notifications.UrgentNotificationListFragment
import ru.syneren.youfix.ui.user.profile.RemovedAvatarFragment

class FeedbackTypeSelectAction(private val fragment: UserMenuFragment) : ()->Unit{
    override fun invoke() {
        // This action sends the Exit target to the presenter.
        fragment.presenter.onMenuItemClick(NavTarget.Exit)
    }
}
class FeedbackCallClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onFeedbackCallClick()}
}
class FeedbackWriteClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onFeedbackWriteClick()}
}
class SocialNetworkFeedbackClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onSocialNetworkFeedbackClick()}
}
class FaqClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onFAQClick()}
}
class PaymentOnboardingNextClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onPaymentOnboardingNextClick()}
}
/**
 * The sheet is dismissed before the action runs, so the action never sees this sheet still on
 * screen.
 */
class DismissThenRunAction(private val action: ()->Unit): (a_2)->Unit{
    override fun invoke(p1: a_2) {p1.dismiss();action()}
}
class DismissThenRunSecondAction(private val action: ()->Unit): (a_2)->Unit{
    override fun invoke(p1: a_2) {p1.dismiss();action()}
}
class SheetConfigurer: (c_2)->Unit{
    override fun invoke(obj: c_2) {
        obj.e(isDraggable=true,
            isCancelable=true) {it.h()}
    }

    companion object{
        /**
         * One shared instance; the configurer holds no state, so reuse across sheets is harmless.
         */
        @JvmStatic val instance = SheetConfigurer()
    }
}
class ErrorLoggingAction(private val fragment: UserMenuFragment) : (Throwable)->Unit{
    override fun invoke(p1: Throwable) {fragment.errorHandler.error(p1)}
}
class ErrorLoggingSecondAction(private val fragment: UserMenuFragment) : (Throwable)->Unit{
    override fun invoke(p1: Throwable) {fragment.errorHandler.error(p1)}
}
class UserMenuState(private val fragment: UserMenuFragment): ProfileView{
    override
    /**
     * Only a non-null value that differs from the previous one reaches the fragment, so setting
     * null or the same user again leaves the profile views as they are.
     */
    var user by Delegates.observable<UserMenuView.User?>{ _, old, new ->
        if (old!=new && new != null) fragment.updateProfileState(old,new)
    }
    override
    var balance : UserMenuView.BalanceState by PropertyDelegates.observable<UserMenuView.BalanceState>{
            ustate ->
        // The view mode is read back from the stored state
        when(balance.balanceViewMode){
            BalanceViewMode.EXECUTOR ->{ fragment.updateSubscriptionState(ustate)}
            BalanceViewMode.CLIENT ->{ fragment.updateBalanceState(ustate)}
            BalanceViewMode.NONE ->{ fragment.clearBalanceViews() }
        }
    }
    override var rating: Double? by PropertyDelegates.observable<Double?>{
            value ->
        val holder = fragment.binding.menuBinding.userInfoBinding
        // A null rating hides the field rather than showing an empty value.
        if (value!=null) {
            holder.rating.visibility = View.VISIBLE
            // BigDecimal(Double) keeps the exact binary value, so HALF_EVEN rounds on that, not on
            // the decimal literal: 4.25 is exact and gives "4.2", while 4.35 is stored just below
            // and gives "4.3". A whole rating such as 5 prints as "5.0".
            holder.rating.text = BigDecimal(value).setScale(1, RoundingMode.HALF_EVEN).toDouble().toString()
        }else
            holder.rating.visibility = View.GONE
    }
    override var isUserAuthorized: Boolean by PropertyDelegates.observable<Boolean>{
            value ->
        fragment.binding.menuBinding.loginButton.visibility = if (!value) View.VISIBLE else View.GONE
        fragment.binding.menuBinding.authDescriptionText.visibility = if (!value) View.VISIBLE else View.GONE
        fragment.binding.menuBinding.userInfoBinding.root.visibility = if (!value) View.GONE else View.VISIBLE
    }
    override
    var buttonsConfig by Delegates.observable<UserMenuView.ButtonsConfig?>{
            // Unlike user, every assignment is passed on, including null and unchanged values, so
            // updateUserState must handle both.
            _, old, new ->
        fragment.updateUserState(old,new)
    }
}
class PriceFormatType: TypeToken<DecimalFormat>()
class RatingFormatType: TypeToken<DecimalFormat>()
class ServiceTypeToken: TypeToken<DateFormatter>()
class StoreTypeToken: TypeToken<b6.d_2<b6.p_2>>()
class LoggerTypeToken: TypeToken<ImageLoader>()
class UserMenuFragmentTypeToken: TypeToken<UserMenuPresenter>()
class FragmentBindingFactory : (Fragment)->NavigationDrawerBinding{
    override fun invoke(p1: Fragment): NavigationDrawerBinding {
        // requireView throws if called before the fragment's view exists or after it is destroyed.
        return NavigationDrawerBinding.bind(p1.requireView())
    }
}

class AuthScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    /**
     * newInstance needs a public no-argument constructor on the fragment class. The args are saved
     * before the fragment is returned, so they are present when it is attached.
     */
    override fun a(factory: n_2): Fragment {
        val result = (AuthFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    /**
     * Without an explicit key, the key is the SHA-512 hex of the fragment's simple class name, so
     * two screens of the same class without a key get the same key.
     */
    override fun d(): String = fragmentKey ?: digestHex(AuthFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class UrgentNotificationListScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (UrgentNotificationListFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(UrgentNotificationListFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class PaymentOnboardingScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (UserProfileFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(UserProfileFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class RemovedPhotoScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (RemovedPhotoFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(RemovedPhotoFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class MakeReviewScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (MakeReviewFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(MakeReviewFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class RespondSelectionScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (RespondSelectionFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(RespondSelectionFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class RemovedAvatarScreen(private val fragmentKey: String?, private val args: FragmentBinding): c6.c_2{
    override fun a(factory: n_2): Fragment {
        val result = (RemovedAvatarFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).asFragment()
        (result as ScreenArgs<FragmentBinding>).saveArgs(args)
        return result
    }

    override fun d(): String = fragmentKey ?: digestHex(RemovedAvatarFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
class FeedbackPresenterType: TypeToken<UserMenuPresenter>()
