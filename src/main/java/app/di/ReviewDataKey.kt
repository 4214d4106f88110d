/*
 * Top-level o_2 subclass carrying OfferComplaintPresenter as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.ui.complaint.OfferComplaintPresenter

class ReviewDataKey : o_2<OfferComplaintPresenter>()
