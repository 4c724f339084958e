package investamount

/** The states of the invest-amount screen; it reads its values from LiveData and gets none of these. */
sealed class InvestAmountState
