// Stand-in for the report SDK's provider of what it depends on; this stand-in depends on nothing.
package com.cm.depends;

public class DependsProvider {
}
