package presentation

/** Navigation of the buy-phone sheet: it opens nothing further, the sheet is its own router. */
interface Router
