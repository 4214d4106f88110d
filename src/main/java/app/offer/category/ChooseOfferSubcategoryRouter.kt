package app.offer.category

/** The view methods of the subcategory list: ChooseOfferSubcategoryPresenter calls none. */
interface ChooseOfferSubcategoryRouter
