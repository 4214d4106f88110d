// Stand-in for the verification SDK's per-document screens (capturing and uploading each document), which the
// vendor's SDK holds and the tree lacks. A plain screen for the document that the status screen hands on
// (ShowDocumentEvent): its button asks the gallery for a picture, which is uploaded to the verification server
// (VerificationServer's stand-in); the SDK then reloads the applicant and its documents, takes the applicant's
// review status as its state (told to the host app), and the status screen shows again. Back returns to it.
package com.ixrevan.sns.presentation.screen.document

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.common.SNSSdkHolder
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.presentation.SNSActivity
import com.ixrevan.sns.remote.VerificationServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentFragment : Fragment() {

    private val document get() = requireArguments().getSerializable("document") as Document

    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { picture -> picture?.let(::upload) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) { parentFragmentManager.popBackStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { text = document.type.value })
            addView(Button(context).apply { text = "Upload a photo"; setOnClickListener { picker.launch("image/*") } })
        }

    private fun upload(picture: Uri) = lifecycleScope.launch {
        val bytes = withContext(Dispatchers.IO) { requireContext().contentResolver.openInputStream(picture)!!.use { it.readBytes() } }
        val locator = SNSSdkHolder.serviceLocator
        VerificationServer.session(locator.tokenProvider).uploadDocument(document.type, bytes)
        locator.dataRepository.loadDocumentStatus(reload = true)
        val applicant = locator.dataRepository.loadApplicant(locator.settingsRepository.getApplicantId(), reload = true)
        SNSSdkHolder.sdk?.setState((requireActivity() as SNSActivity).stateOf(applicant.reviewStatus, applicant.reviewAnswer))
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance(document: Document) = DocumentFragment().apply { arguments = bundleOf("document" to document) }
    }
}
