/*
 * Feeds a RecyclerView with property advert cards, choosing each row's layout from the list type,
 * each advert's program and isSponsored fields, and a set of feature flags. Outside the favorites
 * list, position 0 is a header and, when shouldShowHeader() holds, position 2 is a single service
 * card. getItemCount, getItemViewType, onBindViewHolder and toAdvertIndex must therefore apply the
 * same offsets to turn a position into an index in adverts. Each inner holder owns its binding and
 * resets texts and visibility on every bind, using the shared helpers at the bottom for features,
 * prices, logo, photos, the favorite icon and faded expired cards. User actions leave through the
 * optional Listener and through listener objects that are handed the holder, the adapter and the
 * advert.
 */
package advert.list

import analytics.tracking.FeatureFlags
import analytics.tracking.ListingSource
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import helpers.AppContextHolder
import app.binding.ItemAdvertBinding as CardAdvertBinding
import app.binding.ItemAdvertFavoriteBinding as FavoriteAdvertBinding
import app.binding.ItemFooterAdvertsBinding as LinearTextBinding
import app.binding.ItemHeaderAdvertsBinding as LinearTextPairBinding
import app.binding.ItemAdvertNewBinding as NewAdvertBinding
import app.binding.ItemAdvertNewFavoriteBinding as NewFavoriteAdvertBinding
import app.binding.ServiceCardBinding
import app.binding.ItemAdvertTopBinding as TopAdvertBinding
import app.onboarding3.TagListAdapter
import app.account.ActionClickListener
import app.account.ClickDispatcher
import app.account.ClickHandler
import account.ClickRouter
import app.utils.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.advert.Characteristic
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import pager.PhotoPagerAdapter
import bb.Preferences
import viewmodel.AdvertViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * adverts and favorites are read on every count, view-type and bind call, so whoever changes their
 * contents must notify the adapter. activity is only used for AppUtils.isPortraitOnly in
 * shouldShowHeader, and advertViewModel builds most labels the holders show.
 */
class AdvertListAdapter(
    val listType: ListingSource?,
    @JvmField val activity: androidx.fragment.app.FragmentActivity,
    @JvmField val advertViewModel: AdvertViewModel,
    val adverts: List<Advert>,
    val favorites: List<Advert>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Number of slots before the first advert: 1 for the header row in every list except
     * FAVORITES, 0 there. Every advert lookup subtracts it; with no service card, position 4 reads
     * adverts[3].
     */
    @JvmField val headerCount = if (listType == ListingSource.FAVORITES) 0 else 1
    /**
     * Read only when the header is bound: true shows the no-results title and message, with
     * noResultsText as the message, and a change shows up on the next bind of the header.
     */
    var noResults = false
    var isLoaded = false
    var noResultsText: String = ""
    var placeholderText: String = ""
    /**
     * Every call through it in this file is a safe call, so while it is null the delete, source
     * and service taps wired here do nothing.
     */
    @JvmField var listener: Listener? = null

    /**
     * Callbacks the host screen implements. Only showDeleteDialog and openListing lack a default
     * body; onAdvertClicked falls back to openListing with the same position, and the others
     * default to doing nothing.
     */
    interface Listener {
        fun showDeleteDialog(advert: Advert, position: Int)
        fun onAdvertClicked(advert: Advert, position: Int) = openListing(position)
        fun addFavorite(advert: Advert, favoriteButton: ImageButton?, favoriteAnimationView: LottieAnimationView?) = Unit
        fun removeFavorite(advert: Advert, favoriteButton: ImageButton?, favoriteAnimationView: LottieAnimationView?) = Unit
        fun openAdvertSource(advert: Advert, position: Int) = Unit
        fun openSourceFragment(sourceName: String) = Unit
        fun openListing(position: Int)
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. FAVORITES
     * lists produce only ITEM_ADVERT_FAVORITE and ITEM_ADVERT_NEW_FAVORITE, and only position 2
     * can get one of the ITEM_SERVICE_* ids.
     */
    companion object {
        private const val ITEM_HEADER = 0
        private const val ITEM_ADVERT = 1
        private const val ITEM_ADVERT_FAVORITE = 2
        private const val ITEM_ADVERT_SPONSORED = 3
        private const val ITEM_ADVERT_NEW = 4
        private const val ITEM_ADVERT_NEW_FAVORITE = 5
        private const val ITEM_SERVICE_GARANT = 6
        private const val ITEM_SERVICE_HAPPY = 7
        private const val ITEM_SERVICE_FINANCEMENT = 8
        private const val ITEM_SERVICE_COMPARATEUR = 9
        private const val ITEM_SERVICE_DEMENAGEMENT = 10
    }

    override fun getItemCount(): Int {
        // Adverts plus the header slot plus one service-card slot. With 5 adverts outside
        // favorites and the card shown, the count is 5 + 1 + 1 = 7; the same 5 in FAVORITES give
        // 5. shouldShowHeader() is re-evaluated on every call, not cached.
        return adverts.size + headerCount + if (shouldShowHeader()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when (listType) {
            // Favorites have no header or service card, so the position is the advert index; a
            // non-null program selects the new-program favorite layout.
            ListingSource.FAVORITES -> {
                if (adverts[position - headerCount].program != null) {
                    ITEM_ADVERT_NEW_FAVORITE
                } else {
                    ITEM_ADVERT_FAVORITE
                }
            }
            else -> {
                when {
                    // Position 0 is the header in every non-favorite list; with an empty adverts
                    // list the count is 1 and this header is the only row, which is where the
                    // no-results text appears.
                    position == 0 -> ITEM_HEADER
                    // headerCount is 1 in this branch, so this matches position 2. The first
                    // enabled flag below wins; when shouldShowHeader() was true only through
                    // isLukoAdEnabled, none of them match and ITEM_SERVICE_DEMENAGEMENT is used.
                    shouldShowHeader() && position - headerCount == 1 -> {
                        when {
                            FeatureFlags.shouldShowVirgil(true) -> ITEM_SERVICE_HAPPY
                            FeatureFlags.shouldShowChasseurImmo(true) -> ITEM_SERVICE_GARANT
                            FeatureFlags.isPrettoAdEnabled() -> ITEM_SERVICE_FINANCEMENT
                            FeatureFlags.isElbeFenAdEnabled() -> ITEM_SERVICE_COMPARATEUR
                            else -> ITEM_SERVICE_DEMENAGEMENT
                        }
                    }
                    shouldShowHeader() -> {
                        when {
                            // With the card shown, rows after it shift back by one: position 1
                            // reads adverts[0] and position 3 reads adverts[1]. program is tested
                            // before isSponsored, so a sponsored advert that has a program gets
                            // the new-program layout.
                            adverts[toAdvertIndex(position) - headerCount].program != null -> ITEM_ADVERT_NEW
                            adverts[toAdvertIndex(position) - headerCount].isSponsored == true -> ITEM_ADVERT_SPONSORED
                            else -> ITEM_ADVERT
                        }
                    }
                    else -> {
                        when {
                            // Without the card, position p reads adverts[p - 1], with the same
                            // program-before-sponsored order.
                            adverts[position - headerCount].program != null -> ITEM_ADVERT_NEW
                            adverts[position - headerCount].isSponsored == true -> ITEM_ADVERT_SPONSORED
                            else -> ITEM_ADVERT
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type not listed below falls back to the footer layout.
        return when (viewType) {
            ITEM_HEADER -> HeaderViewHolder(parent.inflate(R.layout.item_header_adverts))
            ITEM_ADVERT -> AdvertViewHolder(parent.inflate(R.layout.item_advert))
            ITEM_ADVERT_FAVORITE -> FavoriteAdvertViewHolder(parent.inflate(R.layout.item_advert_favorite))
            ITEM_ADVERT_SPONSORED -> TopAdvertViewHolder(parent.inflate(R.layout.item_advert_top))
            ITEM_ADVERT_NEW -> NewAdvertViewHolder(parent.inflate(R.layout.item_advert_new))
            ITEM_ADVERT_NEW_FAVORITE -> NewFavoriteAdvertViewHolder(parent.inflate(R.layout.item_advert_new_favorite))
            // All five service types inflate the same item_service layout; only the holder class
            // differs, and onBindViewHolder fills texts, image and click targets according to that
            // class.
            ITEM_SERVICE_GARANT -> PartnerServiceViewHolder(
                parent.inflate(R.layout.item_service)
            )
            ITEM_SERVICE_HAPPY -> HappyServiceViewHolder(
                parent.inflate(R.layout.item_service)
            )
            ITEM_SERVICE_FINANCEMENT -> FinancingServiceViewHolder(
                parent.inflate(R.layout.item_service)
            )
            ITEM_SERVICE_COMPARATEUR -> CompareServiceViewHolder(
                parent.inflate(R.layout.item_service)
            )
            ITEM_SERVICE_DEMENAGEMENT -> MovingServiceViewHolder(
                parent.inflate(R.layout.item_service)
            )
            else -> FooterViewHolder(parent.inflate(R.layout.item_footer_adverts))
        }
    }

    private fun ViewGroup.inflate(layoutRes: Int): View {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's root layout params be resolved against it.
        return LayoutInflater.from(context).inflate(layoutRes, this, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.binding.let {
                // Both branches set visibility, so a recycled header never keeps the state from an
                // earlier bind.
                if (noResults) {
                    it.textViewMessageNoAdverts.text = noResultsText
                    show(it.textViewTitleNoAdverts)
                    show(it.textViewMessageNoAdverts)
                } else {
                    hide(it.textViewTitleNoAdverts)
                    hide(it.textViewMessageNoAdverts)
                }
            }
        } else if (holder is FooterViewHolder) {
            holder.binding.let {
                // The deleted-adverts footer text is hidden on every bind.
                hide(it.textViewFooterDeletedAdverts)
            }
        } else if (holder is PartnerServiceViewHolder) {
            // The stored partner_immo value picks only the first title: "a" and "b" each have
            // their own text and any other value uses the default one; the second title and button
            // text are the same in all three.
            val variant = Preferences.from(AppContextHolder.instance).getString("partner_immo")
            holder.binding.apply {
                when (variant) {
                    "a" -> {
                        textViewTitleService.text = holder.context.getString(R.string.pas_le_temps_pour_vos_recherches)
                        textViewTitleBisService.text = holder.context.getString(R.string.je_fais_appel_à_un_chasseur)
                        textViewButtonService.text = holder.context.getString(R.string.découvrir)
                    }
                    "b" -> {
                        textViewTitleService.text = holder.context.getString(R.string.accélérez_vos_recherches)
                        textViewTitleBisService.text = holder.context.getString(R.string.je_fais_appel_à_un_chasseur)
                        textViewButtonService.text = holder.context.getString(R.string.découvrir)
                    }
                    else -> {
                        textViewTitleService.text = holder.context.getString(R.string.trop_de_visites)
                        textViewTitleBisService.text = holder.context.getString(R.string.je_fais_appel_à_un_chasseur)
                        textViewButtonService.text = holder.context.getString(R.string.découvrir)
                    }
                }
                imageViewForegroundService.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.ic_mascot_giving_key
                    )
                )
                // The close icon hides the card; a tap on the card opens the service.
                imageViewCloseService.setOnClickListener(ClickDispatcher(holder, 22))
                holder.itemView.setOnClickListener { listener?.openSourceFragment("monchasseurimmo") }
            }
        } else if (holder is HappyServiceViewHolder) {
            holder.binding.textViewTitleService.text = holder.context.getString(R.string.plus_grand_avec_le_même_budget)
            holder.binding.textViewTitleBisService.text = holder.context.getString(R.string.possible_avec_virgil)
            holder.binding.textViewButtonService.text = holder.context.getString(R.string.découvrir)
            holder.binding.imageViewForegroundService.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.context,
                    R.drawable.ic_mascot_happy_key
                )
            )
            // Each service card wires its close icon to a different listener class with its own
            // numeric argument; the argument is passed as given and not read anywhere in this
            // file.
            holder.binding.imageViewCloseService.setOnClickListener(ClickRouter(holder, 16))
            holder.itemView.setOnClickListener { listener?.openSourceFragment("virgil") }
        } else if (holder is FinancingServiceViewHolder) {
            holder.binding.textViewTitleService.text = holder.context.getString(R.string.marre_de_comparer_les_financements)
            holder.binding.textViewTitleBisService.text = holder.context.getString(R.string.obtiens_mon_prêt)
            holder.binding.textViewButtonService.text = holder.context.getString(R.string.découvrir)
            holder.binding.imageViewForegroundService.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.context,
                    R.drawable.ic_mascot_standing_money
                )
            )
            // The button has no action of its own here: its tap is forwarded to the card's click
            // listener set on the next line, so button and card open the same source.
            holder.binding.textViewButtonService.setOnClickListener { holder.itemView.performClick() }
            holder.itemView.setOnClickListener { listener?.openSourceFragment("pretto") }
        } else if (holder is CompareServiceViewHolder) {
            holder.binding.textViewTitleService.text = holder.context.getString(R.string.besoin_ouvrir_un_compteur)
            holder.binding.textViewTitleBisService.text = holder.context.getString(R.string.je_compare_les_fournisseurs)
            holder.binding.textViewButtonService.text = holder.context.getString(R.string.découvrir)
            holder.binding.imageViewForegroundService.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.context,
                    R.drawable.ic_mascot_magnifying_glass
                )
            )
            holder.binding.imageViewCloseService.setOnClickListener(ClickHandler(holder, 20))
            holder.itemView.setOnClickListener { listener?.openSourceFragment("elbefen") }
        } else if (holder is MovingServiceViewHolder) {
            holder.binding.textViewTitleService.text = holder.context.getString(R.string.un_déménagement_de_prévu)
            holder.binding.textViewTitleBisService.text = holder.context.getString(R.string.assurez_votre_bien_en_2_min)
            holder.binding.textViewButtonService.text = holder.context.getString(R.string.découvrir)
            holder.binding.imageViewForegroundService.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.context,
                    R.drawable.ic_mascot_lock
                )
            )
            holder.binding.imageViewCloseService.setOnClickListener(ActionClickListener(holder, 15))
            holder.itemView.setOnClickListener { listener?.openSourceFragment("luko") }
        } else if (holder is FavoriteAdvertViewHolder || holder is NewFavoriteAdvertViewHolder) {
            // In FAVORITES headerCount is 0, so this is adverts[position].
            val advert = adverts[position - headerCount]
            when (holder) {
                is FavoriteAdvertViewHolder -> {
                    holder.bind(advert)
                    holder.binding.imageButtonBinItemAdvert.setOnClickListener {
                        // position is captured at bind time and stays until the card is rebound;
                        // the non-favorite cards instead read bindingAdapterPosition when the
                        // button is tapped.
                        listener?.showDeleteDialog(advert, position)
                    }
                }
                is NewFavoriteAdvertViewHolder -> {
                    holder.bind(advert)
                    holder.binding.imageButtonBinItemAdvert.setOnClickListener {
                        listener?.showDeleteDialog(advert, position)
                    }
                }
            }
            // The tap action is built once per bind from the holder type and invoked by the card's
            // click listener; photo pages reach that listener too, because each PhotoPagerAdapter
            // callback calls itemView.performClick().
            val tap = if (holder is FavoriteAdvertViewHolder) ItemTapAction(this, holder) else ItemLongTapAction(this, holder as NewFavoriteAdvertViewHolder)
            holder.itemView.setOnClickListener { tap() }
        } else if (holder is AdvertViewHolder || holder is TopAdvertViewHolder || holder is NewAdvertViewHolder) {
            // Same index mapping as getItemViewType, so the advert bound here is the one whose
            // fields chose this layout.
            val advert = adverts[toAdvertIndex(position) - headerCount]
            when (holder) {
                is AdvertViewHolder -> holder.bind(advert)
                is TopAdvertViewHolder -> holder.bind(advert)
                is NewAdvertViewHolder -> holder.bind(advert)
            }
            val tap = when (holder) {
                is AdvertViewHolder -> MappedItemTapAction(this, holder)
                is TopAdvertViewHolder -> MappedItemSelectAction(this, holder)
                else -> MappedItemLongTapAction(this, holder as NewAdvertViewHolder)
            }
            holder.itemView.setOnClickListener { tap() }
        }
    }

    // Carte d'une annonce standard, hors favoris.
    inner class AdvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = CardAdvertBinding.bind(view)
        @JvmField val res: Resources = view.resources
        val context: Context = view.context
        /**
         * Created once per holder and attached in init, so each bind only submits a new label
         * list.
         */
        var tagsAdapter: TagListAdapter? = TagListAdapter(1, context)
        /**
         * Set by bind from bindFavoriteIcon: true when the advert's id is among favorites. It is
         * kept on the holder, which is handed to the favorite listener.
         */
        @JvmField var isFavorite = false

        init {
            binding.recyclerViewTagsItemAdvert.adapter = tagsAdapter
        }

        fun bind(advert: Advert) {
            // Labels come from the advert's viewed, expired and contacted fields; the favorite
            // cards pass false for the viewed flag instead.
            tagsAdapter?.submitList(
                advertViewModel.buildStatusLabels(res, null, advert.isViewed, advert.isExpired, advert.dateContacted)
            )
            isFavorite = bindFavoriteIcon(binding.imageButtonFavoriteAdvert, advert.id)
            binding.imageButtonDeleteAdvert.setOnClickListener {
                // Reads the position at tap time and maps it through toAdvertIndex and
                // headerCount, so showDeleteDialog gets an index in adverts, not an adapter
                // position. With the card shown, adapter position 3 gives toAdvertIndex 2, minus
                // 1, index 1.
                listener?.showDeleteDialog(advert, toAdvertIndex(bindingAdapterPosition) - headerCount)
            }
            // FavoriteToggleListener receives this holder, the adapter, the advert and 0;
            // TopAdvertViewHolder passes 1 instead.
            binding.imageButtonFavoriteAdvert.setOnClickListener(FavoriteToggleListener(this, this@AdvertListAdapter, advert, 0))
            // A new pager adapter is built on every bind with this advert's photo list, and
            // tapping a photo performs a click on the whole card.
            binding.loopingViewPagerFixedItemAdvert.adapter = PhotoPagerAdapter(getPhotoUrls(advert)) {
                itemView.performClick()
            }
            binding.scrollingPagerIndicatorItemAdvert.attachToPager(binding.loopingViewPagerFixedItemAdvert)
            binding.textViewPriceItemAdvert.text =
                String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(advert.price))
            bindPricePerM2(res, advert, binding.textViewPricePerM2ItemAdvert)
            bindPriceEvolution(context, advert, binding.textViewPriceEvolutionItemAdvert)
            bindFeatures(res, advert.characteristics, advert.propertyType, binding.textViewItemAdvertFeatureFirst, binding.textViewItemAdvertFeature)
            loadLogo(context, binding.imageViewLogoAgencyAdvert, advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl)
            binding.textViewLocationItemAdvert.text = advertViewModel.appendInParentheses(advert.location, advert.postalCode)
            binding.textViewTypeItemAdvert.text = advertViewModel.getSellerTypeLabel(res, advert.agencyAccount?.accountType)
            // Publication date is preferred, then creation date, then an empty string when both
            // are null.
            binding.textViewDateItemAdvert.text =
                advertViewModel.formatDate(advert.publicationDate ?: advert.creationDate ?: "")
            // Runs on every bind, so openAdvertSource can be called again each time this card is
            // rebound while its conditions still hold.
            maybeNotifyLastSeen(advert, toAdvertIndex(bindingAdapterPosition) - headerCount)
            applyExpiredAlpha(advert.isExpired, binding.root)
        }
    }

    // Carte d'une annonce dans la liste des favoris.
    inner class FavoriteAdvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = FavoriteAdvertBinding.bind(view)
        @JvmField val res: Resources = view.resources
        val context: Context = view.context
        var tagsAdapter: TagListAdapter? = TagListAdapter(1, context)

        init {
            binding.recyclerViewTagsItemAdvert.adapter = tagsAdapter
        }

        fun bind(advert: Advert) {
            tagsAdapter?.submitList(
                advertViewModel.buildStatusLabels(res, null, false, advert.isExpired, advert.dateContacted)
            )
            // Both contact buttons are hidden when AppUtils.isContactDisabled returns true, then
            // when the advert is expired; only otherwise is the contact button shown and its
            // layout chosen.
            if (AppUtils.isContactDisabled(context)) {
                hide(binding.materialButtonCallItemAdvert)
                hide(binding.materialButtonContactItemAdvert)
            } else if (advert.isExpired == true) {
                hide(binding.materialButtonCallItemAdvert)
                hide(binding.materialButtonContactItemAdvert)
            } else {
                show(binding.materialButtonContactItemAdvert)
                // Three layouts follow: private_portal and unreachable accounts get one centered
                // button that opens the advert through AdvertActionListener, and reachable
                // accounts get either two half-width buttons or one centered envelope button,
                // depending on canContact.
                if (advert.agencyAccount?.accountType == "private_portal") {
                    hide(binding.materialButtonCallItemAdvert)
                    setupContactButton(advertViewModel.getViewOnSiteLabel(res, advert.sourceUrl), R.drawable.ic_globe)
                    binding.materialButtonContactItemAdvert.setOnClickListener {
                        AdvertActionListener(this@AdvertListAdapter, this, advert).onClick(it)
                    }
                } else if (advert.agencyAccount?.isAccountReachable == true) {
                    // canContact receives whether the advert has a program plus the account's
                    // reachability, hidden-contact flag, phone and type. When true, the call
                    // button opens the advert with argument 0 and the contact button with argument
                    // 1.
                    if (advertViewModel.canContact(
                            advert.program != null,
                            advert.agencyAccount?.isAccountReachable,
                            advert.agencyAccount?.hasHiddenContactInfo,
                            advert.agencyAccount?.phone,
                            advert.agencyAccount?.accountType
                        )
                    ) {
                        show(binding.materialButtonCallItemAdvert)
                        binding.materialButtonCallItemAdvert.setOnClickListener {
                            AdvertOpenListener(this@AdvertListAdapter, advert, 0).onClick(it)
                        }
                        // Le bouton contact partage la carte avec le bouton d'appel
                        binding.materialButtonContactItemAdvert.apply {
                            // The cast requires the button's parent to be a ConstraintLayout, and
                            // reassigning layoutParams is what applies the new start constraint.
                            // Because holders are recycled, setupContactButton must undo this for
                            // the single-button cases.
                            val params = layoutParams as ConstraintLayout.LayoutParams
                            params.startToStart = R.id.guidelineItemAdvert
                            layoutParams = params
                            setBackgroundResource(R.drawable.button_card_favorite_end)
                            setIconResource(R.drawable.ic_envelope)
                            text = res.getString(R.string.contacter)
                        }
                        binding.materialButtonContactItemAdvert.setOnClickListener {
                            AdvertOpenListener(this@AdvertListAdapter, advert, 1).onClick(it)
                        }
                    } else {
                        hide(binding.materialButtonCallItemAdvert)
                        setupContactButton(res.getString(R.string.contacter), R.drawable.ic_envelope)
                        binding.materialButtonContactItemAdvert.setOnClickListener {
                            AdvertOpenListener(this@AdvertListAdapter, advert, 1).onClick(it)
                        }
                    }
                } else {
                    hide(binding.materialButtonCallItemAdvert)
                    setupContactButton(res.getString(R.string.voir_sur_le_site), R.drawable.ic_globe)
                    binding.materialButtonContactItemAdvert.setOnClickListener {
                        AdvertActionListener(this@AdvertListAdapter, this, advert).onClick(it)
                    }
                }
            }
            binding.loopingViewPagerFixedItemAdvert.adapter = PhotoPagerAdapter(getPhotoUrls(advert)) {
                itemView.performClick()
            }
            binding.scrollingPagerIndicatorItemAdvert.attachToPager(binding.loopingViewPagerFixedItemAdvert)
            binding.textViewPriceItemAdvert.text =
                String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(advert.price))
            bindPricePerM2(res, advert, binding.textViewPricePerM2ItemAdvert)
            bindPriceEvolution(context, advert, binding.textViewPriceEvolutionItemAdvert)
            bindFeatures(res, advert.characteristics, advert.propertyType, binding.textViewItemAdvertFeatureFirst, binding.textViewItemAdvertFeature)
            loadLogo(context, binding.imageViewLogoAgencyAdvert, advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl)
            binding.textViewLocationItemAdvert.text = advertViewModel.appendInParentheses(advert.location, advert.postalCode)
            binding.textViewTypeItemAdvert.text = advertViewModel.getSellerTypeLabel(res, advert.agencyAccount?.accountType)
            binding.textViewDateItemAdvert.text =
                advertViewModel.formatDate(advert.publicationDate ?: advert.creationDate ?: "")
            applyExpiredAlpha(advert.isExpired, binding.root)
        }

        /**
         * Affiche le bouton contact seul, centré sur la carte.
         */
        fun setupContactButton(text: String, iconRes: Int) {
            binding.materialButtonContactItemAdvert.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the button starts at the parent
                // again, undoing the guideline start that the two-button layout may have left on a
                // recycled card.
                params.startToStart = 0
                layoutParams = params
                setBackgroundResource(R.drawable.button_card_favorite_center)
                setIconResource(iconRes)
                this.text = text
            }
        }
    }

    // Carte d'un programme neuf dans la liste des favoris.
    inner class NewFavoriteAdvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = NewFavoriteAdvertBinding.bind(view)
        @JvmField val res: Resources = view.resources
        val context: Context = view.context
        var tagsAdapter: TagListAdapter? = TagListAdapter(1, context)

        init {
            binding.recyclerViewTagsItemAdvert.adapter = tagsAdapter
        }

        fun bind(advert: Advert) {
            tagsAdapter?.submitList(
                advertViewModel.buildStatusLabels(res, null, false, advert.isExpired, advert.dateContacted)
            )
            // This card has only the contact button: it is hidden when contact is disabled and
            // otherwise opens the advert with argument 1.
            if (AppUtils.isContactDisabled(context)) {
                hide(binding.materialButtonContactItemAdvert)
            } else {
                binding.materialButtonContactItemAdvert.setOnClickListener {
                    AdvertOpenListener(this@AdvertListAdapter, advert, 1).onClick(it)
                }
            }
            binding.loopingViewPagerFixedItemAdvert.adapter = PhotoPagerAdapter(getPhotoUrls(advert)) {
                itemView.performClick()
            }
            binding.scrollingPagerIndicatorItemAdvert.attachToPager(binding.loopingViewPagerFixedItemAdvert)
            // The price-evolution view is shown only when there is more than one lot; with a null
            // program or null lots its visibility is left as the last bind set it.
            val lots = advert.program?.lots
            if (lots != null) {
                if (lots.size > 1) {
                    show(binding.textViewPriceEvolutionItemAdvert)
                } else {
                    hide(binding.textViewPriceEvolutionItemAdvert)
                }
            }
            binding.textViewPriceItemAdvert.text =
                String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(advert.price))
            // Only a lowercase first letter is title-cased, in the default locale: "appartements
            // neufs" becomes "Appartements neufs". A null program or description sets the text to
            // null.
            binding.textViewCriteriaItemAdvert.text = advert.program?.lotsDescription?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            binding.textViewLocationItemAdvert.text = advertViewModel.appendInParentheses(advert.location, advert.postalCode)
            binding.textViewDateItemAdvert.text =
                advertViewModel.formatDate(advert.publicationDate ?: advert.creationDate ?: "")
        }
    }

    // Carte d'une annonce sponsorisée.
    inner class TopAdvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = TopAdvertBinding.bind(view)
        @JvmField val res: Resources = view.resources
        val context: Context = view.context
        var tagsAdapter: TagListAdapter? = TagListAdapter(1, context)
        @JvmField var isFavorite = false

        init {
            binding.recyclerViewTagsItemAdvert.adapter = tagsAdapter
        }

        /**
         * Same steps as the standard card, except that no seller-type or date text is set and
         * FavoriteToggleListener gets 1.
         */
        fun bind(advert: Advert) {
            tagsAdapter?.submitList(
                advertViewModel.buildStatusLabels(res, null, advert.isViewed, advert.isExpired, advert.dateContacted)
            )
            isFavorite = bindFavoriteIcon(binding.imageButtonFavoriteAdvert, advert.id)
            binding.imageButtonDeleteAdvert.setOnClickListener {
                listener?.showDeleteDialog(advert, toAdvertIndex(bindingAdapterPosition) - headerCount)
            }
            binding.imageButtonFavoriteAdvert.setOnClickListener(FavoriteToggleListener(this, this@AdvertListAdapter, advert, 1))
            binding.loopingViewPagerFixedItemAdvert.adapter = PhotoPagerAdapter(getPhotoUrls(advert)) {
                itemView.performClick()
            }
            binding.scrollingPagerIndicatorItemAdvert.attachToPager(binding.loopingViewPagerFixedItemAdvert)
            binding.textViewPriceItemAdvert.text =
                String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(advert.price))
            bindPricePerM2(res, advert, binding.textViewPricePerM2ItemAdvert)
            bindPriceEvolution(context, advert, binding.textViewPriceEvolutionItemAdvert)
            bindFeatures(res, advert.characteristics, advert.propertyType, binding.textViewItemAdvertFeatureFirst, binding.textViewItemAdvertFeature)
            loadLogo(context, binding.imageViewLogoAgencyAdvert, advert.agencyAccount?.advertiserDisplayInfo?.advertiserLogoUrl)
            binding.textViewLocationItemAdvert.text = advertViewModel.appendInParentheses(advert.location, advert.postalCode)
            maybeNotifyLastSeen(advert, toAdvertIndex(bindingAdapterPosition) - headerCount)
            applyExpiredAlpha(advert.isExpired, binding.root)
        }
    }

    // Carte d'un programme neuf, hors favoris.
    inner class NewAdvertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = NewAdvertBinding.bind(view)
        @JvmField val res: Resources = view.resources
        val context: Context = view.context
        var tagsAdapter: TagListAdapter? = TagListAdapter(1, context)
        @JvmField var isFavorite = false

        init {
            binding.recyclerViewTagsItemAdvert.adapter = tagsAdapter
        }

        fun bind(advert: Advert) {
            tagsAdapter?.submitList(
                advertViewModel.buildStatusLabels(res, null, advert.isViewed, advert.isExpired, advert.dateContacted)
            )
            isFavorite = bindFavoriteIcon(binding.imageButtonFavoriteAdvert, advert.id)
            binding.imageButtonDeleteAdvert.setOnClickListener {
                listener?.showDeleteDialog(advert, toAdvertIndex(bindingAdapterPosition) - headerCount)
            }
            // The favorite button here gets AdvertActionListener, with the holder as the first
            // argument, instead of the FavoriteToggleListener used on the standard and sponsored
            // cards.
            binding.imageButtonFavoriteAdvert.setOnClickListener(AdvertActionListener(this, this@AdvertListAdapter, advert))
            binding.loopingViewPagerFixedItemAdvert.adapter = PhotoPagerAdapter(getPhotoUrls(advert)) {
                itemView.performClick()
            }
            binding.scrollingPagerIndicatorItemAdvert.attachToPager(binding.loopingViewPagerFixedItemAdvert)
            // Same lot-count rule as the favorite program card: more than one lot shows the view,
            // null lots leave it untouched.
            val lots = advert.program?.lots
            if (lots != null) {
                if (lots.size > 1) {
                    show(binding.textViewPriceEvolutionItemAdvert)
                } else {
                    hide(binding.textViewPriceEvolutionItemAdvert)
                }
            }
            binding.textViewPriceItemAdvert.text =
                String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(advert.price))
            binding.textViewCriteriaItemAdvert.text = advert.program?.lotsDescription?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            binding.textViewLocationItemAdvert.text = advertViewModel.appendInParentheses(advert.location, advert.postalCode)
            binding.textViewDateItemAdvert.text =
                advertViewModel.formatDate(advert.publicationDate ?: advert.creationDate ?: "")
        }
    }

    /**
     * Header and footer holders only expose their bindings; all their content is set in
     * onBindViewHolder.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = LinearTextPairBinding.bind(view)
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = LinearTextBinding.bind(view)
    }

    /**
     * The five service holders share one binding type and layout; their class is the only thing
     * onBindViewHolder uses to tell which card it is filling.
     */
    inner class PartnerServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ServiceCardBinding.bind(view)
        val context: Context = view.context
    }

    inner class HappyServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ServiceCardBinding.bind(view)
        val context: Context = view.context
    }

    inner class FinancingServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ServiceCardBinding.bind(view)
        val context: Context = view.context
    }

    inner class CompareServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ServiceCardBinding.bind(view)
        val context: Context = view.context
    }

    inner class MovingServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val binding = ServiceCardBinding.bind(view)
        val context: Context = view.context
    }

    // La carte de service occupe la position 2 : les annonces suivantes sont décalées d'un cran.
    fun toAdvertIndex(position: Int): Int {
        // With the card shown, positions 1, 3 and 4 become 1, 2 and 3, and subtracting headerCount
        // gives adverts indexes 0, 1 and 2. Positions 0 and 1 are unchanged, and without the card
        // every position is returned as is, which covers FAVORITES too.
        return when {
            shouldShowHeader() && position >= 2 -> {
                position - 1
            }
            else -> {
                position
            }
        }
    }

    /**
     * True only outside FAVORITES, with at least two adverts, when
     * AppUtils.isPortraitOnly(activity) holds and at least one of the five partner flags is on.
     * Two adverts mean the card has adverts on both sides: header, adverts[0], card, adverts[1].
     * Nothing is cached, so a change in any input alters the item count and the adapter must be
     * notified.
     */
    fun shouldShowHeader(): Boolean {
        return if (
            listType != ListingSource.FAVORITES &&
            adverts.count() > 1 &&
            AppUtils.isPortraitOnly(activity) &&
            (FeatureFlags.shouldShowChasseurImmo(true) || FeatureFlags.shouldShowVirgil(true) ||
                FeatureFlags.isPrettoAdEnabled() || FeatureFlags.isElbeFenAdEnabled() ||
                FeatureFlags.isLukoAdEnabled())
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Fills two text views from the characteristics list and sets both views' visibility in every
     * branch, so a recycled card shows nothing stale. Type codes are matched as given, and only
     * the first characteristic of each type is used.
     */
    fun bindFeatures(
        res: Resources,
        criteria: List<Characteristic>?,
        propertyType: Int?,
        primaryView: TextView,
        secondaryView: TextView,
    ) {
        // For property type 5 only a type-9 characteristic is shown, through getLandSurfaceLabel
        // in the first view; without one both views are hidden.
        if (propertyType == 5) {
            val landValue =
                criteria?.firstOrNull { element ->
                    element.type == 9
                }
            if (landValue != null) {
                primaryView.text = advertViewModel.getLandSurfaceLabel(landValue.value, res)
                primaryView.visibility = View.VISIBLE
                hide(secondaryView)
            } else {
                hide(primaryView)
                hide(secondaryView)
            }
        } else {
            val roomsValue = criteria?.firstOrNull { element ->
                element.type == 1
            }
            val surfaceValue =
                criteria?.firstOrNull { element -> element.type == 0 }
            // Surface (type 0) goes in the first view and rooms (type 1) in the second. Values
            // 72.8 and 3 give the x_m2 text with 72, because toInt truncates, and the
            // pluriel_pièces form for quantity 3. Without a surface, the rooms text moves to the
            // first view.
            if (surfaceValue != null) {
                primaryView.text =
                    String.format(res.getString(R.string.x_m2), AppUtils.formatNumber(surfaceValue.value?.toInt()))
                primaryView.visibility = View.VISIBLE
                if (roomsValue != null) {
                    // A null rooms value chooses the plural form for quantity 0 while passing null
                    // as the format argument.
                    secondaryView.text = res.getQuantityString(
                        R.plurals.pluriel_pièces,
                        roomsValue.value?.toInt() ?: 0,
                        roomsValue.value?.toInt()
                    )
                    secondaryView.visibility = View.VISIBLE
                } else {
                    hide(secondaryView)
                }
            } else {
                hide(secondaryView)
                if (roomsValue != null) {
                    primaryView.text = res.getQuantityString(
                        R.plurals.pluriel_pièces,
                        roomsValue.value?.toInt() ?: 0,
                        roomsValue.value?.toInt()
                    )
                    primaryView.visibility = View.VISIBLE
                } else {
                    hide(primaryView)
                }
            }
        }
    }

    /**
     * 0.4 for expired adverts, 1.0 otherwise, including null; both ways are set so a recycled card
     * that was faded is restored.
     */
    fun applyExpiredAlpha(isExpired: Boolean?, view: View) {
        view.alpha = if (isExpired == true) 0.4f else 1.0f
    }

    /**
     * Calls openAdvertSource only when the advert is not expired, the build flavor matches, id and
     * source URL are non-blank, the URL contains one of two site names, and more than one whole
     * hour has passed since lastSeenScraperDate.
     */
    fun maybeNotifyLastSeen(advert: Advert, position: Int) {
        if (advert.isExpired != true) {
            var nbHoursSinceLastSeen = 0
            advert.lastSeenScraperDate?.let {
                try {
                    val time1 = Date(System.currentTimeMillis())
                    val time2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it)
                    // Long division truncates: 9,000,000 ms is 9000 s and 2 hours, which passes
                    // the > 1 test, while 7,100,000 ms is 1 hour and does not. The string is
                    // parsed in the device's default time zone, and a future date gives a negative
                    // count.
                    nbHoursSinceLastSeen = ((time1.time - time2.time) / 1000 / 3600).toInt()
                } catch (e: ParseException) {
                    // An unparseable date, like a null one, leaves the count at 0, so no call is
                    // made.
                    nbHoursSinceLastSeen = 0
                }
            }
            // Annonce leboncoin ou seloger que le scraper n'a pas revue depuis plus d'une heure.
            val shouldNotifyParent = BuildConfig.FLAVOR == "bratenex" && advert.id?.isNotBlank() == true && advert.sourceUrl?.isNotBlank() == true && (
                    (advert.sourceUrl?.contains("leboncoin") == true || advert.sourceUrl?.contains("seloger") == true) && nbHoursSinceLastSeen > 1
            )
            if (shouldNotifyParent) {
                listener?.openAdvertSource(advert, position)
            }
        }
    }

    /**
     * Sets the favorite icon and returns whether it is on. Outside FAVORITES the advert counts as
     * favorite when any entry has an equal id, so a null id matches a favorite whose id is also
     * null; in FAVORITES the icon is always off and false is returned.
     */
    fun bindFavoriteIcon(favoriteButton: ImageButton, idAdvert: String?): Boolean {
        var isFavorite: Boolean
        if (listType != ListingSource.FAVORITES) {
            isFavorite = favorites.any { it.id == idAdvert }
            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.ic_advert_favorite_on)
            } else {
                favoriteButton.setImageResource(R.drawable.ic_advert_favorite_off)
            }
        } else {
            favoriteButton.setImageResource(R.drawable.ic_advert_favorite_off)
            isFavorite = false
        }
        return isFavorite
    }

    /**
     * A null or blank URL hides the view. Otherwise Glide loads the logo scaled with fitCenter,
     * clipping to the view's outline is turned on, and the view is made visible again in case a
     * recycled card hid it.
     */
    fun loadLogo(context: Context, view: ImageView, url: String?) {
        if (!url.isNullOrBlank()) {
            Glide
                .with(context)
                .load(url)
                .fitCenter()
                .into(view)
            view.clipToOutline = true
            view.visibility = View.VISIBLE
        } else {
            hide(view)
        }
    }

    /**
     * Shown only when price-change entries exist and currency, price, a non-zero initial price and
     * original price are all present; otherwise hidden. These checks are what the !! calls below
     * rely on.
     */
    fun bindPriceEvolution(context: Context, advert: Advert, view: TextView) {
        if (!advert.advertDeltaPriceDtos.isNullOrEmpty()
            && advert.originalCurrency != null && advert.price != null && advert.initialPrice != null
            && advert.initialPrice != 0 && advert.originalPrice != null) {
            val percentage = advertViewModel.computeDiscountPercent(advert.originalCurrency!!, advert.price!!, advert.initialPrice!!, advert.originalPrice!!)
            // Any result below 1, including 0 and negatives, uses the down icon and colour; 1 or
            // more uses the up ones. A result of 5 gives the up style with 5 in the x_pourcentage
            // text.
            if (percentage < 1L) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_price_down, 0, 0, 0
                )
                view.setTextColor(ContextCompat.getColor(context, R.color.colorPriceDown))
            } else {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_price_up, 0, 0, 0
                )
                view.setTextColor(ContextCompat.getColor(context, R.color.colorPriceUp))
            }
            view.text = String.format(
                context.getString(R.string.x_pourcentage),
                percentage
            )
            view.visibility = View.VISIBLE
        } else {
            hide(view)
        }
    }

    /**
     * The text comes entirely from the view model; a null result hides the view.
     */
    fun bindPricePerM2(res: Resources, advert: Advert, view: TextView) {
        val price = advertViewModel.getPricePerSquareMeter(res, advert)
        if (price != null) {
            view.text = price
            view.visibility = View.VISIBLE
        } else {
            hide(view)
        }
    }

    /**
     * The view model chooses the list from the no-picture URL and the small and large picture
     * lists, with false as the last argument; the result may be null and goes as is to
     * PhotoPagerAdapter.
     */
    fun getPhotoUrls(advert: Advert): List<String>? {
        return advertViewModel.chooseStringList(advert.noPicUrl, advert.smallPics, advert.largePics, false)
    }
}
