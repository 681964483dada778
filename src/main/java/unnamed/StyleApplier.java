package unnamed;

/**
 * Mirrors style property changes between the two fills passed to the
 * constructor: a change on one of them is applied to the other.
 */
final class StyleApplier implements StyleListener
{
	private final Fill target;
	private final Fill otherTarget;
	private boolean applying;
	
	StyleApplier(Fill target, Fill mirror) {
		this.target = target;
		this.otherTarget = mirror;
	}
	
	public final void applyProperty(String property, Fill source) {
		// Foreground and background colours are not propagated
		if(property.equals("fgColor") || property.equals("bgColor"))
			return;
		
		// Ignore changes caused while mirroring
		if(applying) return;
		// Set before the setters run, so any call they cause back into this listener returns at
		// the check above.
		applying = true;
		
		Fill fill = this.target;
		// A source that is neither fill is treated like otherTarget, so the change goes to target.
		if(source == this.target)
			fill = otherTarget;
		
 		if(property.equals("font")) {
			// The second argument is true when the source's flag bit for this property is clear.
			// Each property has its own bit.
			fill.setFont(source.getFont(), (Fill.flagsOf(source) & Fill.FONT) == 0);
		}
		else if(property.equals("bgImage")) {
			fill.setBgImage(source.getBgImage(), (Fill.flagsOf(source) & Fill.BG_IMAGE) == 0);
		}
		else if(property.equals("border")) {
			fill.setBorder(source.getBorder(), (Fill.flagsOf(source) & Fill.BORDER) == 0);
		}
		else if(property.equals("margin")) {
			// All four margins share one flag
			boolean unset =  (Fill.flagsOf(source) & Fill.MARGIN) == 0;
			fill.setMargin(0, source.getMargin(0), unset);
			fill.setMargin(2, source.getMargin(2), unset);
			fill.setMargin(1, source.getMargin(1), unset);
			fill.setMargin(3, source.getMargin(3), unset);
		}
		else if(property.equals("padding")) {
			boolean unset = (Fill.flagsOf(source) & Fill.PADDING) == 0;
			fill.setPadding(0, source.getPadding(0), unset);
			fill.setPadding(2, source.getPadding(2), unset);
			fill.setPadding(1, source.getPadding(1), unset);
			fill.setPadding(3, source.getPadding(3), unset);
		}
		else if(property.equals("transparency")) {
			// Masked to 0..255 before being passed on.
			fill.setTransparency(source.getTransparency() & 0xFF, 
					(Fill.flagsOf(source) & Fill.TRANSPARENCY) == 0);
		}
		applying = false;
	}
}
