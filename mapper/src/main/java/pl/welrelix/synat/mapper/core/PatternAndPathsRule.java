/*
 * Holds one mapping rule, made of a priority number, a regex pattern, mapping paths and
 * conditions, all set once in the constructor. Getters expose the parts, and toString prints each
 * path under its group number.
 */
package pl.welrelix.synat.mapper.core;

import java.util.List;
import java.util.regex.Pattern;

import pl.welrelix.synat.mapper.paths.MappingPath;

public class PatternAndPathsRule {
	private final int prior;
	private final Pattern pattern;
	private final List<MappingPath> pathsList;
	private final Conditions conditions;

	public PatternAndPathsRule(int prior, Pattern pattern,
			List<MappingPath> pathsList,Conditions c) {
		this.prior = prior;
		this.pattern = pattern;
		// The list is stored by reference, so later changes to the caller's list show up in
		// getPathsList and toString.
		this.pathsList = pathsList;
		this.conditions=c;
	}

	public Conditions getConditions(){
		return this.conditions;
	}
	public List<MappingPath> getPathsList() {
		return pathsList;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public int getPrior() {
		return prior;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("prior: ");
		sb.append(prior);
		sb.append("\n pattern:");
		sb.append(pattern);
		sb.append("\n paths:");
		for (MappingPath path : pathsList) {
			sb.append("for group ");
			// Paths print in list order, labelled by their own group numbers, which need not be
			// sorted.
			sb.append(path.getGroupNo());
			sb.append(":\n");
			sb.append(path.toString());
		}
		return sb.toString();
	}
}
