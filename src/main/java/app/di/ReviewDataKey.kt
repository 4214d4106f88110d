package app.di

import app.ui.complaint.OfferComplaintPresenter

/**
 * Typed key whose type argument is the offer complaint presenter.
 */
class ReviewDataKey : om.o_2<OfferComplaintPresenter>()
