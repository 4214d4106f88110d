/*
 * Shows a list of media full screen as pages you swipe through. newInstance stores the list and
 * the start position in the fragment's arguments, and onCreateView reads them back. It builds a
 * ViewPager2 whose adapter makes one full-size ImageView per item, loads each item's url into it
 * with Glide and dismisses the dialog on a tap.
 */
package gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import media.Media

/**
 * Full-screen viewer of a list of media: one page per item, opened at the given position; a tap
 * on a page closes it.
 */
class MediaGalleryDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A black full-screen theme with no title bar lets the pager cover the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val media = requireArguments().getSerializable(ARG_MEDIA) as ArrayList<Media>
        return ViewPager2(inflater.context).apply {
            adapter = PagesAdapter(media) { dismiss() }
            // This jumps to the start page without animation; the adapter is set just above so the
            // pager has pages to move to.
            setCurrentItem(requireArguments().getInt(ARG_POSITION), false)
        }
    }

    private class PagesAdapter(
        private val media: List<Media>,
        private val onClick: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                // Each page matches its parent in both directions, which ViewPager2 requires of
                // its pages.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            // The listener is set again on every bind, so a recycled page still has exactly one
            // listener that closes the dialog.
            image.setOnClickListener { onClick() }
            Glide.with(image).load(media[position].url).into(image)
        }

        override fun getItemCount(): Int = media.size
    }

    companion object {
        private const val ARG_MEDIA = "media"
        private const val ARG_POSITION = "position"

        fun newInstance(media: List<Media>, position: Int): MediaGalleryDialogFragment =
            MediaGalleryDialogFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value and a plain List type does not guarantee one.
                    putSerializable(ARG_MEDIA, ArrayList(media))
                    putInt(ARG_POSITION, position)
                }
            }
    }
}
