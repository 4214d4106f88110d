package melrorel

/** The review screen's router: the screen routes nothing from the presenter (ReviewRouterStub). */
interface MelroRelRouter
