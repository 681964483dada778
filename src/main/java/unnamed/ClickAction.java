/*
 * Consumes each event it gets; rank 1 stamps the click time, clears the busy and waiting flags and
 * starts the game, rank 2 resumes, other ranks do nothing more.
 */
package unnamed;

public final class ClickAction extends Token
{
	private final GameController owner;

	public ClickAction(GameController owner, String label, int rank)
	{
		super(label, rank);
		this.owner = owner;
	}

	public final void accept(Event event)
	{
		event.consumed = true;

		switch (rank)
		{
			case 1:
			{
				owner.setClickTime(System.currentTimeMillis());
				owner.setBusy(false);
				owner.setWaiting(false);
				owner.startGame();
				break;
			}

			case 2:
			{
				owner.resumeGame();
				break;
			}
		}
	}
}
